// Stand-in for the Google Mobile Ads SDK rewarded ad (ads never load here): loadAd() fails at once,
// isLoaded() is always false and show() does nothing, so no show callback is ever called.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    /**
     * The context and ad unit ID are ignored, unlike the SDK, which keeps the ad unit ID.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    /** Reports the load as failed with the SDK's no-fill code, 3. */
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        callback.onRewardedAdFailedToLoad(3);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
