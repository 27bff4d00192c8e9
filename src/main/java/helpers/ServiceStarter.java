/*
 * ContextCompat uses startForegroundService on API 26 and up and startService below; the service
 * must then call startForeground promptly.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts a mode's service, as a foreground service from Android 8 on.
 */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    public static void start(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
