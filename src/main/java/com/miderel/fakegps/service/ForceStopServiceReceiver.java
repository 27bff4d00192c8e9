/*
 * Stops one of three location mode services when a broadcast carries that mode's name in an extra.
 * The receiver only stops services and never starts one.
 */
package com.miderel.fakegps.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForceStopServiceReceiver extends BroadcastReceiver {

    /**
     * Builds an explicit intent for the given service class and stops that service. With a null
     * context the intent is still built, but nothing is stopped. Stopping a service that is not
     * running does nothing.
     */
    public final void stopService(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (context != null) {
            context.stopService(intent);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Reads the mode name from the "com.miderel.fakegps.action" extra. A null intent or a
        // missing extra does nothing.
        String mode = intent != null ? intent.getStringExtra("com.miderel.fakegps.action") : null;
        if (mode != null) {
            // Any other value is ignored.
            switch (mode) {
                case "com.miderel.fakegps.joystick_mode":
                    stopService(context, JoystickModeService.class);
                    break;
                case "com.miderel.fakegps.fixed_mode":
                    stopService(context, FixedModeService.class);
                    break;
                case "com.miderel.fakegps.route_mode":
                    stopService(context, RouteModeService.class);
                    break;
            }
        }
    }
}
