/*
 * Asks the system LocationManager, fetched again on each call, whether the GPS provider, the
 * network provider or location as a whole is on.
 */
package com.miderel.fakegps.util;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Older location checks read by the widgets' start service and the boot receiver.
 */
public final class AppUtils {

    public static boolean isGpsEnabled(Context context) {
        return locationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context context) {
        return locationManager(context).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Whether location is turned on at all, whichever providers serve it.
     */
    public static boolean isLocationEnabled(Context context) {
        return LocationManagerCompat.isLocationEnabled(locationManager(context));
    }

    /**
     * True only when the network provider is on and GPS is off; with both on, or both off, it is
     * false.
     */
    public static boolean isOnlyNetworkEnabled(Context context) {
        return isNetworkEnabled(context) && !isGpsEnabled(context);
    }

    /**
     * getSystemService returns an Object here, hence the cast.
     */
    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
