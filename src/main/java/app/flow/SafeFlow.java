/*
 * Turns a two-argument function into a flow: collecting runs the function with the given collector
 * and continuation.
 */
package app.flow;

import intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import coroutines.Continuation;
import core.FixedMarkerResult;

public final class SafeFlow<T> extends AbstractFlow<T> {
    public final Function2<FlowCollector<? super T>, Continuation<? super FixedMarkerResult>, Object> block;

    public SafeFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super FixedMarkerResult>, ? extends Object> block) {
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super FixedMarkerResult>, Object>) (Function2) block;
    }

    @Override
    public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super FixedMarkerResult> continuation) {
        Object result = this.block.invoke(collector, continuation);
        // A suspension marker is passed back unchanged so the caller suspends; any other result
        // becomes the single completion instance.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : FixedMarkerResult.INSTANCE;
    }
}
