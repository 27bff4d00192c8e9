/*
 * Only onMarkerDragEnd acts: it reads the marker's final position and passes a new LatLng to the
 * activity's view model, while the start and drag callbacks only check their argument.
 */
package route;

import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.internal.Intrinsics;

/**
 * A dragged marker gives the next stop of the route where the drag finishes. Start and
 * intermediate drag events change nothing.
 */
public final class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    @Override
    public void onMarkerDrag(Marker marker) {
        // checkNotNullParameter throws NullPointerException if the marker is null.
        Intrinsics.checkNotNullParameter(marker, "marker");
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
        // getPosition is read twice, once per coordinate; both reads give the drop point because
        // the drag is over.
        this.activity.getViewModel()
                .setSelectedLocation(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
    }

    public MarkerDragListener(AddRouteOnMapActivity activity) {
        this.activity = activity;
    }

    public final AddRouteOnMapActivity activity;
}
