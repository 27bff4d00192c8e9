/*
 * Keeps no state of its own: every long press is handed to the activity's view model as it
 * happens, and the view model is looked up again on each press.
 */
package route;

import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * A long press on the map becomes the next stop of the route: the origin, then the destination.
 */
public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public MapLongClickListener(AddRouteOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLongClick(LatLng it) {
        // Copies the pressed coordinates into a new LatLng before handing them over.
        this.activity.getViewModel().setSelectedLocation(new LatLng(it.latitude, it.longitude));
    }

    public final AddRouteOnMapActivity activity;
}
