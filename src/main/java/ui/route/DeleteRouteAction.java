/*
 * A one-argument function object given a route id: it fetches the fragment's view model and
 * launches a DeleteRouteBlock coroutine for that id on the view model's scope, returning Unit
 * without waiting for the delete.
 */
package ui.route;

import com.miderel.fakegps.ui.route.RouteModeFragment;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final
class DeleteRouteAction extends Lambda implements Function1 {
    public final RouteModeFragment fragment;

    public
    DeleteRouteAction(RouteModeFragment routeModeFragment) {
        super(1);
        this.fragment = routeModeFragment;
    }

    @Override
    public
    Object invoke(Object o) {
        // Same shape as ShowRouteAction, but the id goes to DeleteRouteBlock.
        long routeId = ((Number) o).longValue();
        // The view model is looked up again on every call.
        RouteModeViewModel viewModel = RouteModeFragment.requireViewModel(this.fragment);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteRouteBlock(viewModel, routeId, null));
        return Unit.INSTANCE;
    }
}
