/* Stand-in for Play services location (Play services can't run under Robolectric): hands out the
   fused location client, here backed by Android's LocationManager. */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
