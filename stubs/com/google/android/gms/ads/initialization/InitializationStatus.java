// Stand-in for the Google Mobile Ads SDK initialization status (ads never load here). The app only
// passes it on, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
