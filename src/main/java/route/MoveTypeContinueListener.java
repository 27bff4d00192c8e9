/*
 * Copies the dialog view model's moveType into the screen's view model, then moves the step on to
 * CHOOSE_ORIGIN.
 */
package route;

import android.view.View;

import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;

import model.RouteStep;
import ui.route.AddRouteViewModel;
import ui.route.RouteMoveTypeViewModel;

/**
 * Continue of the move type dialog: the chosen type is kept for the route and the origin is asked
 * for next.
 */
public final class MoveTypeContinueListener implements View.OnClickListener {
    public final AddRouteOnMapActivity activity;
    public final RouteMoveTypeViewModel moveTypeViewModel;

    public MoveTypeContinueListener(AddRouteOnMapActivity activity, RouteMoveTypeViewModel moveTypeViewModel) {
        this.activity = activity;
        this.moveTypeViewModel = moveTypeViewModel;
    }

    @Override
    public final void onClick(View view) {
        AddRouteViewModel viewModel = this.activity.getViewModel();
        // Whatever the dialog holds is copied, null included if nothing was chosen.
        viewModel.getMoveType().setValue(this.moveTypeViewModel.moveType.getValue());
        // Set after the move type: setValue notifies observers at once, so those reacting to the
        // new step already see the type.
        viewModel.getStepMode().setValue(RouteStep.CHOOSE_ORIGIN);
    }
}
