// Stand-in for the Google Mobile Ads SDK interstitial ad (ads never load here): isLoaded() is always
// false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    /**
     * The context is ignored here.
     */
    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads nothing and calls no listener: ads never load here. */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false here, while the real SDK's ad turns loaded once a loadAd succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
