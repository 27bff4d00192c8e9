/* Stand-in for the Google Maps SDK (Play services can't run under Robolectric): makes marker icons. */
package com.google.android.gms.maps.model;

/**
 * Only two hue constants here; the real factory has more, and more icon sources.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_BLUE = 240.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
