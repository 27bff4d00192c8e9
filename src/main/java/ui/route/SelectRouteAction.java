package ui.route;

import com.miderel.fakegps.ui.route.RouteModeFragment;

public final
class SelectRouteAction extends h1.h_2 implements g1.l_2 {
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
        app.coroutines.CoroutineLauncher.launch(viewModel.scope, null, 0, new SelectRouteBlock(viewModel, routeId, null), 3, null);
        // The view model's own source and observer, so a repeated call adds no second source;
        // results reach currentRoutePath through RouteResultObserver.
        viewModel.currentRoutePath.addSource(viewModel.selectedSource, viewModel.selectedObserver);
        return y0.i_2.a;
    }
}
