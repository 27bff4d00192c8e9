/*
 * Handles a tap on a route. Given the route id, it launches SelectRouteBlock in the view model's
 * scope, which runs UpdateSelectedRouteJob for that id. It then makes sure currentRoutePath is fed
 * from selectedSource, and returns Unit as a Kotlin one-argument function.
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
class SelectRouteAction extends Lambda implements Function1 {
    public final RouteModeFragment fragment;

    public
    SelectRouteAction(RouteModeFragment routeModeFragment) {
        super(1);
        this.fragment = routeModeFragment;
    }

    @Override
    public
    Object invoke(Object o) {
        // A non-Number argument throws ClassCastException.
        long routeId = ((Number) o).longValue();
        RouteModeViewModel viewModel = RouteModeFragment.requireViewModel(this.fragment);
        // Under default start on Dispatchers.Main the block is posted rather than run here, so the
        // addSource below happens first.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectRouteBlock(viewModel, routeId, null));
        // The view model's own source and observer, so a repeated call adds no second source;
        // results reach currentRoutePath through RouteResultObserver.
        viewModel.currentRoutePath.addSource(viewModel.selectedSource, viewModel.selectedObserver);
        return Unit.INSTANCE;
    }
}
