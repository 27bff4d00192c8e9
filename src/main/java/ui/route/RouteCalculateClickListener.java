package ui.route;

import android.view.View;

import com.miderel.fakegps.ui.route.RouteModeFragment;

import app.location2.RoutePath;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final
class RouteCalculateClickListener implements View.OnClickListener {
    public final RouteModeFragment.Holder holder;

    public
    RouteCalculateClickListener(RouteModeFragment.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RouteModeViewModel viewModel = RouteModeFragment.requireViewModel(this.holder.fragment);
        // Read once, so CalculateRouteBlock gets the route that was selected at click time. A
        // click with no selection does nothing.
        RoutePath selectedRoute = viewModel.selectedRoute;
        if (selectedRoute != null) {
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CalculateRouteBlock(selectedRoute, null, viewModel));
        }
    }
}
