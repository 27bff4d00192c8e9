package app.flow;

import coroutines.Continuation;
import core.FixedMarkerResult;

/**
 * A source of values that are delivered to a {@link FlowCollector}.
 */
public interface Flow<T> {
    /**
     * The Object return lets an implementation either suspend or finish with a result.
     */
    Object collect(FlowCollector<? super T> collector, Continuation<? super FixedMarkerResult> continuation);
}
