/*
 * Puts the screen back to where it was right after the move type was chosen: dialog dismissed, map
 * cleared, stops and route nulled, step and title back to the origin.
 */
package route;

import android.view.View;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;

import model.RouteStep;
import ui.route.AddRouteViewModel;

/**
 * Start over of the not-found dialog: the stops and the map are cleared and the origin is asked
 * for again, by long click or search. The move type stays as chosen.
 */
public final class NotFoundStartOverListener implements View.OnClickListener {
    public final AddRouteOnMapActivity activity;

    public NotFoundStartOverListener(AddRouteOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddRouteViewModel viewModel = this.activity.getViewModel();
        // Either getter may return null, and then that step is skipped.
        if (this.activity.getRouteDialog() != null) {
            this.activity.getRouteDialog().dismiss();
        }
        if (this.activity.getGoogleMap() != null) {
            this.activity.getGoogleMap().clear();
        }
        // The stops and route are nulled before the step changes, so observers of the step never
        // see stale stops.
        viewModel.getOriginStop().setValue(null);
        viewModel.getDestinationStop().setValue(null);
        viewModel.getRoute().setValue(null);
        viewModel.getStepMode().setValue(RouteStep.CHOOSE_ORIGIN);
        viewModel.getStepTitle().setValue(this.activity.getString(R.string.route_step_origin));
        // The destination hid the search box; the origin can be searched again.
        this.activity.findViewById(R.id.search_box).setVisibility(View.VISIBLE);
    }
}
