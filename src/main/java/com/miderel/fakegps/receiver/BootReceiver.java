/*
 * Restarts the last-used spoofing mode after the device boots, but only if the user turned on
 * start-on-boot. It checks, in order, the mock-location setting, the GPS provider and the location
 * permission. If they pass, it starts the stored mode as a foreground service. Route and joystick
 * modes also need premium state, and joystick needs overlay permission on Android 6 and later. A
 * failed check shows a toast that joins a shared "cannot start" text with the reason.
 */
package com.miderel.fakegps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.service.RouteModeService;
import com.miderel.fakegps.widget.StoredState;

import app.location3.MockLocationUtil;
import app.location3.UiHelper;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored with no toast.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (!AppPrefs.isStartOnBootEnabled(context))
                return;
            String result;
            // The checks run in a fixed order and only the first failure is reported; with mock
            // location disabled and GPS off, only the mock-location reason appears.
            if (!MockLocationUtil.isMockLocationEnabled(context))
                result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_mock_disabled);
            else if (!AppUtils.isGpsEnabled(context))
                if (AppUtils.isNetworkEnabled(context))
                    result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_only_network);
                else
                    result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_gps_off);
            else if (!UiHelper.hasLocationPermission(context))
                result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_location_permission_disabled);
            else {
                // Restart the mode that was last in use
                switch (AppPrefs.getServiceMode(context)) {
                    // Fixed mode needs neither premium nor overlay permission, and the return
                    // skips the toast.
                    case FIXED:
                        ContextCompat.startForegroundService(context, new Intent(context, FixedModeService.class));
                        return;
                    case ROUTE:
                        if (!StoredState.isPremium(context)) {
                            result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_premium_feature);
                            // The break leaves the switch with result set, so control reaches the
                            // toast below.
                            break;
                        }
                        ContextCompat.startForegroundService(context, new Intent(context, RouteModeService.class));
                        return;
                    case JOYSTICK:
                        if (!StoredState.isPremium(context)) {
                            result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_premium_feature);
                            break;
                        }
                        // Overlay permission is granted at runtime only from API 23, so older
                        // devices skip this check and start the service directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))
                            result = context.getString(R.string.boot_cannot_start) + ": " + context.getString(R.string.boot_overlay_disabled);
                        else {
                            ContextCompat.startForegroundService(context, new Intent(context, JoystickModeService.class));
                            return;
                        }
                        break;
                    // A mode with no case here returns silently, with no service and no toast.
                    default:
                        return;
                }
            }
            // Every path that leaves result unassigned returns first, so result is always set
            // here.
            UiHelper.showToast(context, result);
        }
    }
}
