/*
 * Map long-press handler that stores the pressed point as the selected location in the
 * add-location screen's view model.
 */
package app.fixedlocation;

import com.miderel.fakegps.ui.fixed.AddFixedLocationOnMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
   public MapLongClickListener(AddFixedLocationOnMapActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onMapLongClick(LatLng it) {
      // A fresh LatLng is built from the event's coordinates instead of passing the event object
      // on.
      AddFixedLocationOnMapActivity.getViewModel(this.activity).setSelectedLocation(new LatLng(it.latitude, it.longitude));
   }

   public final AddFixedLocationOnMapActivity activity;
}
