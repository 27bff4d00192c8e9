/*
 * Handles a swipe to show a route. Given its id, it launches ShowRouteBlock in the view model's
 * scope, which loads the route into routeLiveData through LoadSwipedRouteJob, and then returns
 * Unit.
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
class ShowRouteAction extends Lambda implements Function1 {
    public final RouteModeFragment fragment;

    public
    ShowRouteAction(RouteModeFragment routeModeFragment) {
        super(1);
        this.fragment = routeModeFragment;
    }

    @Override
    public
    Object invoke(Object o) {
        // Reads the id as a long from any Number. A non-Number argument throws ClassCastException.
        long routeId = ((Number) o).longValue();
        // The view model is looked up again on every call.
        RouteModeViewModel viewModel = RouteModeFragment.requireViewModel(this.fragment);
        // Returns without waiting for the load, so the loaded route is seen only through
        // routeLiveData.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowRouteBlock(viewModel, routeId, null));
        return Unit.INSTANCE;
    }
}
