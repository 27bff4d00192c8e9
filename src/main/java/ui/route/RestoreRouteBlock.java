/*
 * Runs Undo's restore as a coroutine block. UndoDeleteClickListener launches it with the route it
 * read at click time, and invoke passes that route and the view model to a new
 * RestoreDeletedRouteJob, which inserts the route and clears deletedRoute.
 */
package ui.route;

import app.location2.RoutePath;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Coroutine body of Undo after a delete: puts the deleted route back.
 */
public final class RestoreRouteBlock extends Lambda implements Function2 {
    public final RoutePath route;
    public final RouteModeViewModel viewModel;

    // The continuation argument is not kept: the block runs as the launched coroutine itself.
    public RestoreRouteBlock(RoutePath route, Continuation<?> completion, RouteModeViewModel viewModel) {
        // Arity two matches Function2's scope and continuation arguments.
        super(2);
        this.route = route;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new RestoreDeletedRouteJob(this.route, this.viewModel).run((Continuation) continuation);
    }
}
