package com.miderel.fakegps.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.miderel.fakegps.R;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppPrefs2;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.service.FixedLocationService;
import com.miderel.fakegps.service.JoystickService;
import com.miderel.fakegps.service.RouteService;

/**
 * Started-only service behind the widgets' start buttons. "frg_mode" picks fixed, route or
 * joystick, and at most one of the three services is started from here at a time.
 */
public class HandleWidgetStartStopService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; only startService reaches this service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or a missing mode does nothing.
        if (intent != null && intent.hasExtra("frg_mode")) {
            String mode = intent.getStringExtra("frg_mode");
            String msg = null;
            // Checks run in order: mock location, then location or GPS on, then permission, then
            // mode rules. The first failure decides the one message shown.
            if (!AppUtils.isMockLocationEnabled(this)) {
                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_mock_disabled);
            } else if (AppPrefs2.isGpsProviderEnabled(this) || AppUtils.isLocationEnabled(this)) {
                if (AppUtils.hasLocationPermission(this)) {
                    // Toggles the chosen mode's service, refusing while another mode runs
                    switch (mode) {

                        // FIXED
                        case "fixed":
                            // Fixed mode has no premium check.
                            Intent intentF = new Intent(HandleWidgetStartStopService.this, FixedLocationService.class);
                            // A tap while running always stops. Another running mode blocks the
                            // start, and the message names that mode.
                            if (AppUtils.isFixedServiceRunning(this)) {
                                stopService(intentF);
                                return super.onStartCommand(intent, flags, startId);
                            } else if (AppUtils.isRouteServiceRunning(this)) {
                                msg = getString(R.string.error_service_already_running_route);
                                break;
                            } else if (AppUtils.isJoystickServiceRunning(this)) {
                                msg = getString(R.string.error_service_already_running_joystick);
                                break;
                            } else {
                                startService(intentF);
                                return super.onStartCommand(intent, flags, startId);
                            }

                        // ROUTE
                        case "route":
                            // Route and joystick are premium-only, checked before any start or
                            // stop.
                            if (!AppPrefs.isPremium(this)) {
                                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_premium_feature);
                                break;
                            } else {
                                Intent intentR = new Intent(HandleWidgetStartStopService.this, RouteService.class);
                                if (AppUtils.isRouteServiceRunning(this)) {
                                    stopService(intentR);
                                    return super.onStartCommand(intent, flags, startId);
                                } else if (AppUtils.isFixedServiceRunning(this)) {
                                    msg = getString(R.string.error_service_already_running_fixed);
                                    break;
                                } else if (AppUtils.isJoystickServiceRunning(this)) {
                                    msg = getString(R.string.error_service_already_running_joystick);
                                    break;
                                } else {
                                    startService(intentR);
                                    return super.onStartCommand(intent, flags, startId);
                                }
                            }

                        // JOYSTICK
                        case "joystick":
                            if (!AppPrefs.isPremium(this)) {
                                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_premium_feature);
                                break;
                            } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_overlay_disabled);
                                break;
                            } else {
                                Intent intentJ = new Intent(HandleWidgetStartStopService.this, JoystickService.class);
                                if (AppUtils.isJoystickServiceRunning(this)) {
                                    stopService(intentJ);
                                    return super.onStartCommand(intent, flags, startId);
                                } else if (AppUtils.isFixedServiceRunning(this)) {
                                    msg = getString(R.string.error_service_already_running_fixed);
                                    break;
                                } else if (AppUtils.isRouteServiceRunning(this)) {
                                    msg = getString(R.string.error_service_already_running_route);
                                    break;
                                } else {
                                    startService(intentJ);
                                    return super.onStartCommand(intent, flags, startId);
                                }
                            }
                    }
                } else {
                    msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_location_permission_disabled);
                }
            } else if (AppUtils.isOnlyNetworkEnabled(this)) {
                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_only_network);
            } else {
                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_gps_off);
            }

            // After the early returns, msg is null only for an unknown mode, which shows nothing.
            if (msg != null) {
                SnackbarUtils.showMessage(this, msg);
            }
            // Every path returns the base class's default start mode.
            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
