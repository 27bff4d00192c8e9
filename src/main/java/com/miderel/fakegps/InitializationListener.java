/*
 * Shared, stateless callback passed when the ads SDK starts; it ignores the status it receives, so
 * the end of initialization triggers nothing here.
 */
package com.miderel.fakegps;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    public static final InitializationListener INSTANCE = new InitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }

}
