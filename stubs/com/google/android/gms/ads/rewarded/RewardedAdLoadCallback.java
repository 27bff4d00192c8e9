// Stand-in for the Google Mobile Ads SDK rewarded-ad load callback (ads never load here, so only
// its failure is called).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
