package app.flow;

import coroutines.Continuation;
import core.FixedMarkerResult;

/**
 * Receives the values emitted by a {@link Flow}.
 */
public interface FlowCollector<T> {
    /**
     * Returns Object so that emitting a value can suspend instead of finishing at once.
     */
    Object emit(T value, Continuation<? super FixedMarkerResult> continuation);
}
