/*
 * Room type converters that turn JoystickSize, SpeedType and MoveType into nullable integer codes
 * and back, and pack a FixedLocation into one delimited string and back. Every method is static,
 * stands alone and maps null to null. The integer-to-enum direction falls back to a default on
 * unknown codes, while the enum-to-integer direction stores the constant's ordinal.
 */
package app.converters;

import androidx.room.TypeConverter;

import app.location2.FixedLocation;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

import model.JoystickSize;
import model.MoveType;
import model.SpeedType;

public final class Converters {

    /**
     * Stores ordinals 0 to 2 as the same number; a higher ordinal throws
     * NoWhenBranchMatchedException instead of being saved.
     */
    @TypeConverter
    public static final Integer sizeToInt(JoystickSize size) {
        Integer value;
        if (size != null) {
            int i = size.ordinal();
            if (i == 0) {
                value = 0;
            }
            else if (i == 1) {
                value = 1;
            }
            else if (i == 2) {
                value = 2;
            }
            else {
                throw new NoWhenBranchMatchedException();
            }
            return value;
        } else {
            value = null;
            return value;
        }
    }

    /**
     * Same scheme for ordinals 0 to 3, so any SpeedType with an ordinal above 3 throws when saved.
     */
    @TypeConverter
    public static final Integer travelModeToInt(SpeedType type) {
        Integer value;
        if (type != null) {
            int i = type.ordinal();
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            value = 3;
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        value = 2;
                    }
                } else {
                    value = 1;
                }
            } else {
                value = 0;
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Reads 0 as WALKING, 1 as CYCLING and 3 as FLYING, while 2 also yields DRIVING.
     */
    @TypeConverter
    public static final SpeedType intToTravelMode(Integer value) {
        SpeedType speedType;
        if (value != null) {
            int number = value;
            // Unknown values fall back to DRIVING
            speedType = number != 0 ? (number != 1 ? (number != 2
                    ? (number != 3 ? SpeedType.DRIVING : SpeedType.FLYING) : SpeedType.DRIVING) : SpeedType.CYCLING) : SpeedType.WALKING;
        } else {
            speedType = null;
        }
        return speedType;
    }

    /**
     * Reads 0 as WALKING, 1 as CYCLING and any other number, negatives included, as DRIVING.
     */
    @TypeConverter
    public static final MoveType intToCommuteMode(Integer value) {
        MoveType commuteMode;
        if (value != null) {
            int number = value;
            commuteMode = number != 0 ? (number != 1 ? MoveType.DRIVING : MoveType.CYCLING) : MoveType.WALKING;
        } else {
            commuteMode = null;
        }
        return commuteMode;
    }

    /**
     * Reads 0 as SMALL, 1 as MEDIUM, 2 as LARGE and any other number as MEDIUM, so a bad code
     * never throws.
     */
    @TypeConverter
    public static final JoystickSize intToSize(Integer value) {
        JoystickSize size;
        if (value != null) {
            int number = value;
            size = number != 0 ? (number != 1 ? (number != 2 ? JoystickSize.MEDIUM : JoystickSize.LARGE) : JoystickSize.MEDIUM) :
                    JoystickSize.SMALL;
        } else {
            size = null;
        }
        return size;
    }

    // Stores address, latitude and longitude as one string joined by a separator
    @TypeConverter
    public static final String encodeFixedLocation(FixedLocation data) {
        // Values are joined in the order address, latitude, longitude using Double.toString, so
        // latitude 1.5 and longitude 2.0 are written as 1.5 and 2.0; the limit of 3 equals the
        // list size, so no ellipsis is ever added.
        return data == null ? null : CollectionsKt.joinToString(CollectionsKt.listOf(data.address, Double.valueOf(data.latitude), Double.valueOf(data.longitude)), "-&*%##@+", "", "", 3, "...", null);
    }

    @TypeConverter
    public static final FixedLocation decodeFixedLocation(String str) {
        FixedLocation data;
        if (str != null) {
            // Splits on the same separator that encodeFixedLocation writes; a string with fewer
            // than three parts throws IndexOutOfBoundsException, a non-numeric coordinate throws
            // NumberFormatException, and parts after the third are ignored.
            String address = (String) StringsKt.split(str, new String[]{"-&*%##@+"}, false, 0).get(0);
            double latitude = Double.parseDouble((String) StringsKt.split(str, new String[]{"-&*%##@+"}, false, 0).get(1));
            double longitude = Double.parseDouble((String) StringsKt.split(str, new String[]{"-&*%##@+"}, false, 0).get(2));
            data = new FixedLocation(0L, address, latitude, longitude, null, null, 49);
        } else {
            data = null;
        }

        return data;
    }
}
