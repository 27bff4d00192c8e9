/*
 * Static helpers that treat zero as an invalid int state and fail fast on it, plus a prefix copier
 * over a fixed five-element sequence.
 */
package app.common;

public final class IntArrayHelpersKt {

    public static final int[] SEQUENCE = {1, 2, 3, 4, 5};

    public static void requireNonZero(int state) {
        if (state == 0) {
            // throw null raises a NullPointerException with no message; the variant below raises
            // the same type with text.
            throw null;
        }
    }

    public static void requireNonZeroWithMessage(int state, String message) {
        if (state == 0) {
            throw new NullPointerException(message);
        }
    }

    public static boolean isEqualNonZero(int state, int other) {
        if (state == 0) {
            throw null;
        }
        return state == other;
    }

    public static int decrementNonZero(int state) {
        if (state == 0) {
            throw null;
        }
        // For example, 1 becomes 0, so callers can turn a one-based value into a zero-based index.
        return state - 1;
    }

    /**
     * For example, 3 yields {1, 2, 3}; a negative length fails at allocation, and a length above 5
     * fails in arraycopy.
     */
    public static int[] copyPrefix(int prefixLen) {
        int[] result = new int[prefixLen];
        System.arraycopy(SEQUENCE, 0, result, 0, prefixLen);
        return result;
    }
}
