/*
 * Runnable that sets the map's bottom padding to the current height of the bottom message card, so
 * map content and controls are laid out above the card.
 */
package app.binding;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import com.miderel.fakegps.ui.joystick.ChangeJoystickStartingPointOnMapActivity;
import com.google.android.gms.maps.GoogleMap;

public final class MapPaddingUpdater implements Runnable {
    public final ChangeJoystickStartingPointOnMapActivity.MapPaddingHost host;

    public MapPaddingUpdater(ChangeJoystickStartingPointOnMapActivity.MapPaddingHost host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Posted work can run after the activity has gone, so a destroyed activity ends the run
        // before the map or binding is touched.
        if (this.host.activity.isDestroyed()) {
            return;
        }
        GoogleMap googleMap = this.host.activity.map;
        // If the map is not ready, nothing happens; the height is read at run time, so a card 200
        // px tall gives padding (0, 0, 0, 200).
        if (googleMap != null) {
            LinearLayout linearLayout = ChangeJoystickStartingPointOnMapActivity.getBinding(this.host.activity).bottomMessageCard;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.bottomMessageCard");
            googleMap.setPadding(0, 0, 0, linearLayout.getHeight());
        }
    }
}
