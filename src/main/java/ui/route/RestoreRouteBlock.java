package ui.route;

import app.location2.RoutePath;
import kotlin.coroutines.Continuation;

/**
 * Coroutine body of Undo after a delete: puts the deleted route back.
 */
public final class RestoreRouteBlock extends h1.h_2 implements g1.p_2 {
    public final RoutePath route;
    public final RouteModeViewModel viewModel;

    // The continuation argument is not kept: the block runs as the launched coroutine itself.
    public RestoreRouteBlock(RoutePath route, Continuation<?> completion, RouteModeViewModel viewModel) {
        super(2);
        this.route = route;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new RestoreDeletedRouteJob(this.route, this.viewModel).run((Continuation) continuation);
    }
}
