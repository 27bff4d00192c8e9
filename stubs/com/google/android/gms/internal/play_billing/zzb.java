// Stand-in for the Play Billing client's internal helper under the name the app calls (logging and
// buy-intent bundles). The billing stand-in answers unpaid: a bundle without a response code reads
// as ERROR, never as success.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

public final class zzb {
    private zzb() {
    }

    public static void zza(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }

    /** Buy-intent extras from the flow parameters (c.d_2): only the library version, as the stand-in's
     * buy-intent calls read nothing else. */
    public static Bundle zza(Object params, boolean l, boolean o, String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        return extras;
    }

    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzb(tag, "Unexpected null bundle received!");
            return BillingClient.BillingResponseCode.ERROR;
        }
        return bundle.getInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR);
    }

    public static String zzb(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
