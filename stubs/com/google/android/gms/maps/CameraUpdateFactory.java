/* Stand-in for the Google Maps SDK (Play services can't run under Robolectric): makes camera moves.
   newLatLngBounds fits the box into the map view (less the map's padding and the given padding) on
   the Web Mercator projection with 256 dp tiles, like a real map; the view must have been laid out. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /**
     * One fixed maximum here, while the real map's maximum zoom depends on the place viewed and
     * the map type.
     */
    private static final float MAX_ZOOM = 21.0f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            View view = map.view;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet.");
            }
            float density = view.getResources().getDisplayMetrics().density;
            double width = (view.getWidth() - map.padding[0] - map.padding[2] - 2 * padding) / density;
            double height = (view.getHeight() - map.padding[1] - map.padding[3] - 2 * padding) / density;
            if (width <= 0 || height <= 0) throw new IllegalStateException("Padding leaves no room for the bounds.");
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoom = Math.min(zoomFor(width, lngFraction), zoomFor(height, latFraction));
            return new CameraPosition(bounds.getCenter(), (float) Math.max(0.0, Math.min(MAX_ZOOM, zoom)));
        });
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.0511, Math.min(85.0511, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }

    // The zoom at which a span of the given fraction of the world fills the given dp.
    private static double zoomFor(double dp, double fraction) {
        return fraction <= 0 ? MAX_ZOOM : Math.log(dp / 256.0 / fraction) / Math.log(2);
    }
}
