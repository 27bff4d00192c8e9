/*
 * Abstract random number source: subclasses supply nextBits and nextInt, and nextIntRange builds a
 * uniform int in [from, until) from them. defaultRandom forwards every call to platformRandom,
 * which the platform support layer creates.
 */
package util.random;

import util.internal.LocationModel;

import util.checks.NullChecks;

import util.platform.PlatformSupport;

public abstract class Random2 {
    public static final Random2.PlatformRandom defaultRandom = new Random2.PlatformRandom((LocationModel)null);
    public static final Random2 platformRandom = PlatformSupport.implementation.createRandom();

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    public int nextIntRange(int from, int until) {
        int rnd;
        int n;
        // The flag is 1 only when from < until; an empty or reversed range goes to the exception
        // branch.
        if ((n = from >= until ? 0 : 1) != 0) {
            n = until - from;
            // n is the range width; it turns negative when the width exceeds Integer.MAX_VALUE,
            // except that a width of exactly 2^31 wraps to Integer.MIN_VALUE and is handled as a
            // power of two, e.g. from -2^30 until 2^30 uses nextBits(31).
            if (n > 0 || n == Integer.MIN_VALUE) {
                // Power of two: for from 0 until 8, n is 8 and numberOfLeadingZeros is 28, so
                // nextBits(3) gives 0 to 7 directly.
                if ((-n & n) == n) {
                    rnd = this.nextBits(31 - Integer.numberOfLeadingZeros(n));
                } else {
                        // Rejects values from the incomplete last block so the result stays uniform
                        do {
                            // The unsigned shift keeps rnd in 0 to Integer.MAX_VALUE, and the loop
                            // test overflowing below zero is what marks the incomplete block.
                            rnd = this.nextInt() >>> 1;
                            int remainder = rnd % n;
                        } while(rnd - (rnd % n) + (n - 1) < 0);

                    rnd %= n;
                }

                return from + rnd;
            } else {
                // Range too wide to measure: full ints are drawn until one lands inside it.
                while(true) {
                    rnd = this.nextInt();
                    if (from <= rnd && until > rnd) {
                        return rnd;
                    }
                }
            }
        } else {
            Integer boxedFrom = from;
            Integer boxedUntil = until;
            NullChecks.checkArgumentNotNull(boxedFrom, "from");
            NullChecks.checkArgumentNotNull(boxedUntil, "until");
            throw new IllegalArgumentException("Random range is empty: [" + boxedFrom + ", " + boxedUntil + ").");
        }
    }

    public static final class PlatformRandom extends Random2 {

        public PlatformRandom(LocationModel $constructor_marker) {
        }

        @Override
        public int nextBits(int bitCount) {
            return platformRandom.nextBits(bitCount);
        }

        @Override
        public int nextInt() {
            return platformRandom.nextInt();
        }

        @Override
        public int nextIntRange(int from, int until) {
            return platformRandom.nextIntRange(from, until);
        }
    }
}
