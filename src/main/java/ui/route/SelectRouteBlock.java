/*
 * Runs a route selection as a coroutine block: invoke hands the stored view model and id to a new
 * UpdateSelectedRouteJob and returns its run result, which may be the suspension marker.
 */
package ui.route;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Coroutine body for a tapped route: makes it the selected one.
 */
public final class SelectRouteBlock extends Lambda implements Function2 {
    public final RouteModeViewModel viewModel;
    public final long routeId;

    // The continuation argument is not kept: the block runs as the launched coroutine itself.
    public SelectRouteBlock(RouteModeViewModel viewModel, long routeId, Continuation<?> completion) {
        super(2);
        this.viewModel = viewModel;
        this.routeId = routeId;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A new job is built per invocation, so no state is shared between taps.
        return new UpdateSelectedRouteJob(this.viewModel, this.routeId).run((Continuation) continuation);
    }
}
