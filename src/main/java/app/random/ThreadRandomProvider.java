/*
 * Supplies randomness from the calling thread's ThreadLocalRandom. nextIntRange returns a value in
 * [start, end) and throws IllegalArgumentException unless start < end. randomSource returns the
 * current thread's instance.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import util.random.AbstractRandom;

public final class ThreadRandomProvider extends AbstractRandom {
    @Override
    public int nextIntRange(int startInclusive, int endExclusive) {
        return ThreadLocalRandom.current().nextInt(startInclusive, endExclusive);
    }

    @Override
    public Random randomSource() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "ThreadLocalRandom.current()");
        return current;
    }
}
