package util.random;

import java.util.Random;

public abstract class AbstractRandom extends Random2 {

    public abstract Random randomSource();

    // Takes the highest bitCount bits; the mask yields 0 when bitCount is 0
    @Override
    public int nextBits(int bitCount) {
        // Valid for bitCount 0 to 32; for example, 3 gives a value from 0 to 7.
        return (randomSource().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return randomSource().nextInt();
    }
}
