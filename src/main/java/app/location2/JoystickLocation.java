/*
 * Defines a Room row in the joystick_location table: a position (address, latitude, longitude,
 * optional altitude) stored with a SpeedType and a JoystickSize. Unlike the other location rows,
 * its id is not generated, so the caller must supply it. Value equality and hashing cover all
 * seven fields. The type is not Parcelable.
 */
package app.location2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import model.JoystickSize;
import model.SpeedType;

@Entity(tableName = "joystick_location")
public final class JoystickLocation {
    /**
     * With autoGenerate off, Room stores exactly the id passed in, and a 0 is kept as-is rather
     * than replaced.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    public long id;
    @ColumnInfo(name = "address")
    public String address;
    @ColumnInfo(name = "latitude")
    public double latitude;
    @ColumnInfo(name = "longitude")
    public double longitude;
    @ColumnInfo(name = "altitude")
    public Double altitude;
    @ColumnInfo(name = "speed_type")
    public SpeedType speedType;
    @ColumnInfo(name = "joystick_size")
    public JoystickSize joystickSize;

    /**
     * Address, speed type and joystick size must be non-null; altitude may be null.
     */
    public JoystickLocation(long id, String address, double latitude, double longitude,
                            Double altitude, SpeedType speedType, JoystickSize joystickSize) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(speedType, "speedType");
        Intrinsics.checkNotNullParameter(joystickSize, "joystickSize");
        this.id = id;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speedType = speedType;
        this.joystickSize = joystickSize;
    }

    @Override
    public String toString() {
        return "JoystickLocation(" +
                "id=" + this.id + ", " +
                "address=" + this.address + ", " +
                "latitude=" + this.latitude + ", " +
                "longitude=" + this.longitude + ", " +
                "altitude=" + this.altitude + ", " +
                "speedType=" + this.speedType + ", " +
                "joystickSize=" + this.joystickSize + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JoystickLocation)) {
            return false;
        }
        JoystickLocation joystickLocation = (JoystickLocation) other;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // hashCode relies on the same bit-level view.
        return this.id == joystickLocation.id &&
                Intrinsics.areEqual(this.address, joystickLocation.address) &&
                Double.compare(this.latitude, joystickLocation.latitude) == 0 &&
                Double.compare(this.longitude, joystickLocation.longitude) == 0 &&
                Intrinsics.areEqual((Object) this.altitude, (Object) joystickLocation.altitude) &&
                Intrinsics.areEqual(this.speedType, joystickLocation.speedType) &&
                Intrinsics.areEqual(this.joystickSize, joystickLocation.joystickSize);
    }

    @Override
    public int hashCode() {
        long id = this.id;
        String address = this.address;
        // The null checks still matter because the public fields can be set to null after
        // construction. For example, a null address adds 0 before the multiply by 31.
        int hashCode = (((int) (id ^ (id >>> 32))) * 31 + (address != null ? address.hashCode() : 0)) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        Double altitude = this.altitude;
        int hashCode2 = (((hashCode + (int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31
                + (int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32))) * 31 + (altitude != null ? altitude.hashCode() : 0)) * 31;
        SpeedType speedType2 = this.speedType;
        // SpeedType and JoystickSize hashes come from their own hashCode, so equal objects hash
        // alike only if those types keep that rule.
        int hashCode3 = (hashCode2 + (speedType2 != null ? speedType2.hashCode() : 0)) * 31;
        JoystickSize joystickSize2 = this.joystickSize;
        return hashCode3 + (joystickSize2 != null ? joystickSize2.hashCode() : 0);
    }
}
