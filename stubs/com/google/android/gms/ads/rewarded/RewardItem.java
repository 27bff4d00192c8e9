// Stand-in for the Google Mobile Ads SDK reward item (ads never load here, so none is ever made).
// The app reads none of its members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
