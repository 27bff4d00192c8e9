/*
 * Defines a Room row in the route_path table linking a start and an end FixedLocation, with a
 * MoveType, a urlData string and an optional selected flag. For parceling, both endpoints are
 * written inline by FixedLocation.writeToParcel and read back through FixedLocation.CREATOR.
 * RoutePathCreator must therefore consume fields in exactly the order writeToParcel produces them.
 * equals and hashCode defer to FixedLocation for the endpoints.
 */
package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import model.MoveType;

@Entity(tableName = "route_path")
public final class RoutePath implements Parcelable {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long routeId;

    @ColumnInfo(name = "start_location")
    public FixedLocation startLocation;

    @ColumnInfo(name = "end_location")
    public FixedLocation endLocation;

    @ColumnInfo(name = "moving_type")
    public MoveType movingType;

    @ColumnInfo(name = "url_data")
    public String urlData;

    @ColumnInfo(name = "selected")
    public Boolean selected;

    /**
     * All arguments except selected are checked for null here, so a freshly built route always has
     * both endpoints, a move type and url data.
     */
    public RoutePath(long routeId, FixedLocation startLocation, FixedLocation endLocation, MoveType movingType, String urlData, Boolean selected) {
        Intrinsics.checkNotNullParameter(startLocation, "startLocation");
        Intrinsics.checkNotNullParameter(endLocation, "endLocation");
        Intrinsics.checkNotNullParameter(movingType, "movingType");
        Intrinsics.checkNotNullParameter(urlData, "urlData");
        this.routeId = routeId;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.movingType = movingType;
        this.urlData = urlData;
        this.selected = selected;
    }

    // Substitutes default values for the parameters whose bits are set in defaults.
    public RoutePath(long routeId, FixedLocation startLocation, FixedLocation endLocation, MoveType movingType, String urlData, Boolean selected, int defaults) {
        // Only two bits are honoured: 1 resets routeId to 0 so Room assigns one, and 0x20 sets
        // selected to FALSE. For example, defaults = 0x20 keeps the given routeId.
        this((defaults & 1) != 0 ? 0L : routeId, startLocation, endLocation, movingType, urlData, (defaults & 0x20) != 0 ? Boolean.FALSE : selected);
    }

    public static final Creator CREATOR = new RoutePathCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.routeId);
        // Each endpoint is written inline with no length prefix, so the reader must consume
        // exactly the fields FixedLocation writes before reaching the end location.
        this.startLocation.writeToParcel(parcel, 0);
        this.endLocation.writeToParcel(parcel, 0);
        // The enum is stored by name; MoveType.valueOf on read throws IllegalArgumentException if
        // that name no longer matches a constant.
        parcel.writeString(this.movingType.name());
        parcel.writeString(this.urlData);
        Boolean selected = this.selected;
        if (selected != null) {
            parcel.writeInt(1);
            // The flag int written before the value tells the reader whether to expect a second
            // int or a null.
            parcel.writeInt(selected ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
    }

    @Override
    public String toString() {
        return "RoutePath(id=" + this.routeId + ", startLocation=" + this.startLocation + ", endLocation=" + this.endLocation + ", movingType=" + this.movingType + ", urlData=" + this.urlData + ", selected=" + this.selected + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof RoutePath) {
            RoutePath routePath = (RoutePath) o;
            // Endpoint equality uses FixedLocation.equals, which includes their ids, so two routes
            // with the same coordinates but different endpoint ids are unequal.
            if (this.routeId == routePath.routeId && Intrinsics.areEqual(this.startLocation, routePath.startLocation) && Intrinsics.areEqual(this.endLocation, routePath.endLocation) && Intrinsics.areEqual(this.movingType, routePath.movingType) && Intrinsics.areEqual(this.urlData, routePath.urlData) && Intrinsics.areEqual(this.selected, routePath.selected)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long id = this.routeId;
        FixedLocation startLocation = this.startLocation;
        // The scheme matches FixedLocation: the long id is folded to an int, each field is
        // combined with the multiplier 31, and null fields count as 0.
        int hashCode = (((int) (id ^ (id >>> 32))) * 31 + (startLocation != null ? startLocation.hashCode() : 0)) * 31;
        FixedLocation fixedLocation = this.endLocation;
        int hashCode2 = (hashCode + (fixedLocation != null ? fixedLocation.hashCode() : 0)) * 31;
        MoveType moveType = this.movingType;
        int hashCode3 = (hashCode2 + (moveType != null ? moveType.hashCode() : 0)) * 31;
        String urlData = this.urlData;
        int hashCode4 = (hashCode3 + (urlData != null ? urlData.hashCode() : 0)) * 31;
        Boolean selected = this.selected;
        return hashCode4 + (selected != null ? selected.hashCode() : 0);
    }

    public static final class RoutePathCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates the arguments left to right, so the first nested read yields the
            // start location and the second the end, matching the write order.
            return new RoutePath(parcel.readLong(), (FixedLocation) FixedLocation.CREATOR.createFromParcel(parcel), (FixedLocation) FixedLocation.CREATOR.createFromParcel(parcel), MoveType.valueOf(parcel.readString()), parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new RoutePath[size];
        }
    }
}
