/* Stand-in for Play services location (Play services can't run under Robolectric): the last location
   is the newest last-known fix among Android LocationManager's providers (gps, network, passive), or
   null when none has one. Without location permission LocationManager throws SecurityException. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        // The Task is already complete when returned, while the real client's Task completes
        // asynchronously.
        return Tasks.forResult(best);
    }
}
