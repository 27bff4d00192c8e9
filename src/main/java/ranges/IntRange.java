package ranges;

import ranges.a_2;
import ranges.b_2;

public final class IntRange extends b_2 implements a_2<Integer> {
    public static final IntRange companion = null;
    /**
     * Start 1 above end 0 makes this empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public Integer getEndInclusive() {
        return e;
    }

    @Override
    public Integer getStart() {
        return d;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // All empty ranges compare equal whatever their bounds, so 1..0 equals 5..2.
        return isEmpty() && ((IntRange) other).isEmpty() || (d == ((IntRange) other).d && e == ((IntRange) other).e);
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1, which keeps hashCode consistent with equals.
            return -1;
        }
        return (d * 31) + e;
    }

    @Override
    public boolean isEmpty() {
        return d > e;
    }

    @Override
    public String toString() {
        return d + ".." + e;
    }
}
