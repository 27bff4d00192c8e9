/*
 * Defines a Room row in the fixed_locations table: an address, latitude and longitude, plus an
 * optional altitude and an optional selected flag. It can also be passed through an Android
 * Parcel. writeToParcel and FixedLocationCreator must read and write the same fields in the same
 * order. Each nullable field is written as a presence int, followed by its value only when
 * present. equals and hashCode both cover all six fields, so instances can serve as keys.
 */
package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "fixed_locations")
public final class FixedLocation implements Parcelable {
    /**
     * Only the address is checked for null here; altitude and selected may be null, and the parcel
     * format keeps that distinction.
     */
    public FixedLocation(long locationId, String address, double latitude, double longitude, Double altitude, Boolean selected) {
        Intrinsics.checkNotNullParameter(address, "address");
        this.locationId = locationId;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.selected = selected;
    }

    /**
     * With autoGenerate, Room treats an id of 0 as unset and lets the database assign one on
     * insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long locationId;
    @ColumnInfo(name = "address")
    public String address;
    @ColumnInfo(name = "latitude")
    public double latitude;
    @ColumnInfo(name = "longitude")
    public double longitude;
    @ColumnInfo(name = "altitude")
    public Double altitude;
    @ColumnInfo(name = "isSelected")
    public Boolean selected;

    // Substitutes default values for the parameters whose bits are set in defaults.
    public FixedLocation(long locationId, String address, double latitude, double longitude, Double altitude, Boolean selected, int defaults) {
        // Bit 1 resets the id to 0, bit 0x10 sets altitude to 0.0 and bit 0x20 sets selected to
        // FALSE; other bits are ignored. For example, defaults = 0x21 gives id 0 and selected
        // FALSE, and keeps the given altitude.
        this((defaults & 1) != 0 ? 0L : locationId, address, latitude, longitude, (defaults & 0x10) != 0 ? Double.valueOf(0.0) : altitude, (defaults & 0x20) != 0 ? Boolean.FALSE : selected);
    }

    public final void setAddress(String address) {
        // This keeps the non-null rule that the constructor applies to the address when it is
        // later replaced.
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    public static final class FixedLocationCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The reads mirror writeToParcel exactly: long, string, two doubles, then for each
            // nullable field a flag int, followed by the value only when the flag is non-zero.
            // Reading in any other order would shift every later field.
            return new FixedLocation(parcel.readLong(), parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null, parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new FixedLocation[size];
        }
    }

    /**
     * Android finds the Parcelable factory by this exact static field name.
     */
    public static final Creator CREATOR = new FixedLocationCreator();

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.locationId);
        parcel.writeString(this.address);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        // For example, a null altitude and a true selected write the ints 0, then 1, then 1.
        Double altitude = this.altitude;
        if (altitude != null) {
            parcel.writeInt(1);
            parcel.writeDouble(altitude.doubleValue());
        } else {
            parcel.writeInt(0);
        }
        Boolean selected = this.selected;
        if (selected != null) {
            parcel.writeInt(1);
            parcel.writeInt(selected.booleanValue() ? 1 : 0);
            // Returning early skips the absent marker below, so exactly one branch writes for
            // selected.
            return;
        }
        parcel.writeInt(0);
    }

    @Override
    public String toString() {
        return "FixedLocation(id=" + this.locationId + ", address=" + this.address + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", isSelected=" + this.selected +
                ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedLocation)) {
            return false;
        }
        FixedLocation fixedLocation = (FixedLocation) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches hashCode's use of doubleToLongBits, so equal objects always hash alike.
        return this.locationId == fixedLocation.locationId &&
                Intrinsics.areEqual(this.address, fixedLocation.address) &&
                Double.compare(this.latitude, fixedLocation.latitude) == 0 &&
                Double.compare(this.longitude, fixedLocation.longitude) == 0 &&
                Intrinsics.areEqual(this.altitude, fixedLocation.altitude) &&
                Intrinsics.areEqual(this.selected, fixedLocation.selected);
    }

    @Override
    public int hashCode() {
        long id = this.locationId;
        String address = this.address;
        // Each long is folded to an int by XOR-ing its high and low 32 bits, and fields are
        // combined with the multiplier 31. Null fields count as 0.
        int hashCode = ((int) (id ^ id >>> 32) * 31 + (address != null ? address.hashCode() : 0)) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        Double altitude = this.altitude;
        int hashCode2 = (((hashCode + (int) (doubleToLongBits ^ doubleToLongBits >>> 32)) * 31
                + (int) (doubleToLongBits2 ^ doubleToLongBits2 >>> 32)) * 31 + (altitude != null ? altitude.hashCode() : 0)) * 31;
        Boolean selected = this.selected;
        return hashCode2 + (selected != null ? selected.hashCode() : 0);
    }
}
