package ui.route;

import com.miderel.fakegps.ui.route.RouteModeFragment;

public final
class ShowRouteAction extends h1.h_2 implements g1.l_2 {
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
        app.coroutines.CoroutineLauncher.launch(viewModel.scope, null, 0, new ShowRouteBlock(viewModel, routeId, null), 3, null);
        return y0.i_2.a;
    }
}
