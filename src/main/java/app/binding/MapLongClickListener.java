/*
 * Long-press handler for the map on the starting-point screen: it makes the pressed map position
 * the view model's selected starting point, reaching the view model through the host's activity.
 */
package app.binding;

import com.miderel.fakegps.ui.joystick.ChangeJoystickStartingPointOnMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public final ChangeJoystickStartingPointOnMapActivity.MarkerEventHost host;

    public MapLongClickListener(ChangeJoystickStartingPointOnMapActivity.MarkerEventHost markerEventHost) {
        this.host = markerEventHost;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapLongClickListener
    public final void onMapLongClick(LatLng latLng) {
        // The coordinates are copied into a fresh LatLng rather than handing on the callback's own
        // object.
        ChangeJoystickStartingPointOnMapActivity.getViewModel(this.host.activity).setSelectedStartingPoint(new LatLng(latLng.latitude, latLng.longitude));
    }
}
