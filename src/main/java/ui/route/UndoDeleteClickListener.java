/*
 * Handles the Undo click. It gets the view model through the holder's fragment and, when a deleted
 * route is kept, launches RestoreRouteBlock in the view model's scope, which inserts the route
 * again and clears deletedRoute.
 */
package ui.route;

import android.view.View;

import com.miderel.fakegps.ui.route.RouteModeFragment;

import app.location2.RoutePath;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final
class UndoDeleteClickListener implements View.OnClickListener {
    public final RouteModeFragment.Holder holder;

    public
    UndoDeleteClickListener(RouteModeFragment.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is read from the holder at click time, not at construction.
        RouteModeViewModel viewModel = RouteModeFragment.requireViewModel(this.holder.fragment);
        // Read once, so RestoreRouteBlock gets the route last deleted at click time. A
        // click with no deleted route does nothing.
        RoutePath deletedRoute = viewModel.deletedRoute;
        if (deletedRoute != null) {
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreRouteBlock(deletedRoute, null, viewModel));
        }
    }
}
