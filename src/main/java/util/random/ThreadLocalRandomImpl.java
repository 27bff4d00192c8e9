/*
 * Feeds AbstractRandom a java.util.Random from a RandomThreadLocal, so each thread draws from its
 * own generator rather than sharing one.
 */
package util.random;

import java.util.Random;

import util.checks.NullChecks;

public final class ThreadLocalRandomImpl extends AbstractRandom {
    public final RandomThreadLocal storage = new RandomThreadLocal();


    @Override
    public Random randomSource() {
        Object value = storage.get();
        NullChecks.checkValueNotNull(value, "implStorage.get()");
        return (Random) value;
    }

}
