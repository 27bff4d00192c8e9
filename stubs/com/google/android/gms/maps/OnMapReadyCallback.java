/* Stand-in for the Google Maps SDK (Play services can't run under Robolectric): told when a map
   fragment's GoogleMap is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
