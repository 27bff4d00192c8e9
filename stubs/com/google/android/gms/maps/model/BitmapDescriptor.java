/* Stand-in for the Google Maps SDK (Play services can't run under Robolectric): a marker icon. Only
   the default marker tinted by a hue is made, so the icon is that hue. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** The default marker's hue in degrees (for tests). */
    public float getHue() {
        return hue;
    }
}
