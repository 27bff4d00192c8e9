/*
 * Turns a broadcast action into a stop request for one of three mode services. The action "fixed",
 * "route" or "joystick" picks the service, which is stopped only while its static isRunning flag
 * is true. A null or unknown action, or a service that is not running, makes the receiver return
 * without doing anything.
 */
package com.miderel.fakegps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.service.RouteModeService;

/**
 * Stops the mode named by the broadcast action.
 */
public class StopReceiver extends BroadcastReceiver {
    public StopReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            Intent stopIntent;
            // These strings must match the actions the manifest declares for this receiver.
            switch (intent.getAction()) {
                case "fixed":
                    if (FixedModeService.isRunning)
                        stopIntent = new Intent(context, FixedModeService.class);
                    else
                        return;
                    break;
                case "route":
                    if (RouteModeService.isRunning)
                        stopIntent = new Intent(context, RouteModeService.class);
                    else
                        return;
                    break;
                case "joystick":
                    if (JoystickModeService.isRunning)
                        stopIntent = new Intent(context, JoystickModeService.class);
                    else
                        return;
                    break;
                default:
                    return;
            }
            // stopIntent is assigned only in the branches that break, and every other branch
            // returns, so this call always has a target.
            context.stopService(stopIntent);
        }
    }
}
