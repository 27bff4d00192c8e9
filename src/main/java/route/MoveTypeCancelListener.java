/*
 * On click it finishes the activity it holds; the clicked view and any chosen move type are
 * ignored.
 */
package route;

import android.view.View;

import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;

/**
 * Cancel of the move type dialog: no route is added and the screen closes.
 */
public final class MoveTypeCancelListener implements View.OnClickListener {
    public final AddRouteOnMapActivity activity;

    public MoveTypeCancelListener(AddRouteOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
