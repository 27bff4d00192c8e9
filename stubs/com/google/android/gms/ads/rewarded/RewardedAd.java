// Stand-in for the Google Mobile Ads SDK rewarded ad (ads never load here): isLoaded() is always
// false and show() does nothing, so no callback is ever called.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

public final class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
