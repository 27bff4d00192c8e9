/*
 * Returns a constant's zero-based position in its declaration; a null value throws
 * NullPointerException.
 */
package common;

public final class EnumUtils {

    private EnumUtils() {
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
