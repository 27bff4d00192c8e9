/*
 * Runs the delete of a swiped route as a coroutine block: invoke hands the stored view model and
 * route id to a new DeleteSwipedRouteJob and returns what its run gives.
 */
package ui.route;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Coroutine body for a route swiped to delete it.
 */
public final class DeleteRouteBlock extends Lambda implements Function2 {
    public final RouteModeViewModel viewModel;
    public final long routeId;

    // The continuation argument is not kept: the block runs as the launched coroutine itself.
    public DeleteRouteBlock(RouteModeViewModel viewModel, long routeId, Continuation<?> completion) {
        super(2);
        this.viewModel = viewModel;
        this.routeId = routeId;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A suspension marker from run is returned unchanged, so the launched coroutine suspends
        // until the job resumes it.
        return new DeleteSwipedRouteJob(this.viewModel, this.routeId).run((Continuation) continuation);
    }
}
