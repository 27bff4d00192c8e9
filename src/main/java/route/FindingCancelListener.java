/*
 * On click it calls finish on the activity it was given and ignores the clicked view.
 */
package route;

import android.view.View;

import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;

/**
 * Cancel-and-close of the finding dialog: the screen closes, and with it the search for the route.
 */
public final class FindingCancelListener implements View.OnClickListener {
    public final AddRouteOnMapActivity activity;

    public FindingCancelListener(AddRouteOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish only asks for the close; the system tears the activity down afterwards.
        this.activity.finish();
    }
}
