// Stand-in for the Google Mobile Ads SDK entry point (ads never load here). initialize hands the
// listener an empty status at once; getInitializationStatus gives that status, or null before.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static final InitializationStatus EMPTY_STATUS = new InitializationStatus() {
    };
    private static InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        status = EMPTY_STATUS;
        if (listener != null) {
            listener.onInitializationComplete(status);
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
