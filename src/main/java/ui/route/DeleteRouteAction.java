package ui.route;

import com.miderel.fakegps.ui.route.RouteModeFragment;

public final
class DeleteRouteAction extends h1.h_2 implements g1.l_2 {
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
        app.coroutines.CoroutineLauncher.launch(viewModel.scope, null, 0, new DeleteRouteBlock(viewModel, routeId, null), 3, null);
        return y0.i_2.a;
    }
}
