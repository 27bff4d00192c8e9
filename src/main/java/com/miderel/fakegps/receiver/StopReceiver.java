package com.miderel.fakegps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.service.FixedLocationService;
import com.miderel.fakegps.service.JoystickService;
import com.miderel.fakegps.service.RouteService;

/**
 * Stops the mode named by the broadcast action, which is sent by the notification stop buttons.
 */
public class StopReceiver extends BroadcastReceiver {
    public StopReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            Intent stopSelfIntent;
            // These strings must match the actions set on the notification stop intents, for
            // example "fixed" in FixedLocationService.
            switch (intent.getAction()) {
                case "fixed":
                    // If the service is not running, the method returns without calling
                    // stopService.
                    if (AppUtils.isFixedServiceRunning(context))
                        stopSelfIntent = new Intent(context, FixedLocationService.class);
                    else
                        return;
                    break;
                case "route":
                    if (AppUtils.isRouteServiceRunning(context))
                        stopSelfIntent = new Intent(context, RouteService.class);
                    else
                        return;
                    break;
                case "joystick":
                    if (AppUtils.isJoystickServiceRunning(context))
                        stopSelfIntent = new Intent(context, JoystickService.class);
                    else
                        return;
                    break;
                // Unknown actions are ignored.
                default:
                    return;
            }
            context.stopService(stopSelfIntent);
        }
    }
}
