/*
 * Marker drag handler for the add-location map screen. Only the end of a drag has an effect: the
 * marker's final position becomes the selected location in the view model. The start and
 * in-progress callbacks only check their argument, so the selection stays unchanged while the
 * marker moves.
 */
package app.fixedlocation;

import com.miderel.fakegps.ui.fixed.AddFixedLocationOnMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    @Override
    public void onMarkerDrag(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
        // Both coordinates are read from the marker after the drag has ended, so they give its
        // final resting point.
        AddFixedLocationOnMapActivity.getViewModel(this.activity)
                .setSelectedLocation(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
    }

    public MarkerDragListener(AddFixedLocationOnMapActivity activity) {
        this.activity = activity;
    }

    public final AddFixedLocationOnMapActivity activity;
}
