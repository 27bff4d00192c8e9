/*
 * Drag handler for the map marker on the starting-point screen. Only the end of a drag has any
 * effect: it writes the marker's final position into the view model as the selected starting
 * point, the same call a long press makes.
 */
package app.binding;

import kotlin.jvm.internal.Intrinsics;
import com.miderel.fakegps.ui.joystick.ChangeJoystickStartingPointOnMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    public final ChangeJoystickStartingPointOnMapActivity.MarkerEventHost host;

    public MarkerDragListener(ChangeJoystickStartingPointOnMapActivity.MarkerEventHost markerEventHost) {
        this.host = markerEventHost;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
    public void onMarkerDrag(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
    public void onMarkerDragEnd(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
        // Reading the position only when the drag ends gives one view model update per drag
        // instead of one per move.
        ChangeJoystickStartingPointOnMapActivity.getViewModel(this.host.activity).setSelectedStartingPoint(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
    public void onMarkerDragStart(Marker marker) {
        Intrinsics.checkNotNullParameter(marker, "marker");
    }
}
