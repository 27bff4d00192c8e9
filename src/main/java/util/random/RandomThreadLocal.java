/*
 * Gives each thread its own java.util.Random, created on that thread's first get.
 */
package util.random;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {

    @Override
    public Object initialValue() {
        return new Random();
    }
}
