// Stand-in for the Google Mobile Ads SDK ad listener (ads never load here, so it is never called).
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's AdListener also has load, open and click callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
