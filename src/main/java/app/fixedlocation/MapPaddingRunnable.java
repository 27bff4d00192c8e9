/*
 * Runnable that sets the map's bottom padding to the current height of the bottom message card, so
 * the map's controls and camera centering keep clear of the area the card covers.
 */
package app.fixedlocation;

import android.widget.LinearLayout;

import com.miderel.fakegps.ui.fixed.AddFixedLocationOnMapActivity;
import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.internal.Intrinsics;

public final class MapPaddingRunnable implements Runnable {
    @Override
    public final void run() {
        // Does nothing if the activity is already destroyed or the map is still null.
        if (!this.activity.isDestroyed()) {
            GoogleMap map = activity.map;
            if (map != null) {
                LinearLayout bottomMessageCard = activity.binding.bottomMessageCard;
                Intrinsics.checkNotNullExpressionValue(bottomMessageCard, "binding.bottomMessageCard");
                // Only the bottom edge is padded. The height is read when the runnable runs, so it
                // reflects the card's laid-out size and is 0 before layout.
                map.setPadding(0, 0, 0, bottomMessageCard.getHeight());
            }
        }
    }

    public MapPaddingRunnable(AddFixedLocationOnMapActivity activity) {
        this.activity = activity;
    }

    public final AddFixedLocationOnMapActivity activity;
}
