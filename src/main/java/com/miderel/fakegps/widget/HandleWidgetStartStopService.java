/*
 * Handles taps on the widgets' start buttons by toggling one of the three mode services. The
 * "frg_mode" extra picks the mode. Checks run in this order: mock locations enabled, GPS or
 * location on, location permission granted. Then come the mode's own checks: the premium flag for
 * route and joystick, plus overlay permission for joystick. A running mode is stopped; an idle
 * mode is started as a foreground service unless another mode's isRunning flag is set. Each
 * refusal ends in one toast.
 */
package com.miderel.fakegps.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.service.RouteModeService;

import app.location3.MockLocationUtil;
import app.location3.UiHelper;

public class HandleWidgetStartStopService extends Service {
    /**
     * Binding is refused by throwing. The widgets reach this service only through started-service
     * PendingIntents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each tap is handled within this call, so the service stops once the call returns.
        stopSelf(startId);
        // A null intent, or one without "frg_mode", skips every check and returns with no toast.
        if (intent != null && intent.hasExtra("frg_mode")) {
            String mode = intent.getStringExtra("frg_mode");
            // msg holds the single refusal to show. Paths that start or stop a service return
            // before the toast, and a mode matching no case leaves msg null, so neither shows
            // anything.
            String msg = null;
            // Checked first, so with mock locations off this is the only problem reported, even if
            // GPS or permission is also missing.
            if (!MockLocationUtil.isMockLocationEnabled(this)) {
                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_mock_disabled);
            } else if (AppUtils.isGpsEnabled(this) || AppUtils.isLocationEnabled(this)) {
                // Reached when either GPS or location is on. The network-only and fully-off cases
                // are reported by the outer else branches.
                if (UiHelper.hasLocationPermission(this)) {
                    // Toggles the chosen mode's service, refusing while another mode runs
                    switch (mode) {

                        // FIXED
                        case "fixed":
                            // Every branch of each case either returns or breaks, so no case falls
                            // into the next even without a trailing break.
                            Intent intentF = new Intent(HandleWidgetStartStopService.this, FixedModeService.class);
                            // A tap on a running mode stops it. Fixed mode, unlike route and
                            // joystick, has no premium check.
                            if (FixedModeService.isRunning) {
                                stopService(intentF);
                                return super.onStartCommand(intent, flags, startId);
                            } else if (RouteModeService.isRunning) {
                                msg = getString(R.string.error_service_already_running_route);
                                break;
                            } else if (JoystickModeService.isRunning) {
                                msg = getString(R.string.error_service_already_running_joystick);
                                break;
                            } else {
                                // ContextCompat calls startForegroundService on API 26 and up, and
                                // plain startService below that.
                                ContextCompat.startForegroundService(this, intentF);
                                return super.onStartCommand(intent, flags, startId);
                            }

                        // ROUTE
                        case "route":
                            // The premium check comes before any running check. A non-premium tap
                            // therefore reports the premium message even while another mode is
                            // active.
                            if (!StoredState.isPremium(this)) {
                                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_premium_feature);
                                break;
                            } else {
                                Intent intentR = new Intent(HandleWidgetStartStopService.this, RouteModeService.class);
                                if (RouteModeService.isRunning) {
                                    stopService(intentR);
                                    return super.onStartCommand(intent, flags, startId);
                                } else if (FixedModeService.isRunning) {
                                    msg = getString(R.string.error_service_already_running_fixed);
                                    break;
                                } else if (JoystickModeService.isRunning) {
                                    msg = getString(R.string.error_service_already_running_joystick);
                                    break;
                                } else {
                                    ContextCompat.startForegroundService(this, intentR);
                                    return super.onStartCommand(intent, flags, startId);
                                }
                            }

                        // JOYSTICK
                        case "joystick":
                            if (!StoredState.isPremium(this)) {
                                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_premium_feature);
                                break;
                            } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_overlay_disabled);
                                break;
                            } else {
                                Intent intentJ = new Intent(HandleWidgetStartStopService.this, JoystickModeService.class);
                                if (JoystickModeService.isRunning) {
                                    stopService(intentJ);
                                    return super.onStartCommand(intent, flags, startId);
                                } else if (FixedModeService.isRunning) {
                                    msg = getString(R.string.error_service_already_running_fixed);
                                    break;
                                } else if (RouteModeService.isRunning) {
                                    msg = getString(R.string.error_service_already_running_route);
                                    break;
                                } else {
                                    ContextCompat.startForegroundService(this, intentJ);
                                    return super.onStartCommand(intent, flags, startId);
                                }
                            }
                    }
                } else {
                    msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_location_permission_disabled);
                }
            } else if (AppUtils.isOnlyNetworkEnabled(this)) {
                // Reached when neither GPS nor location passed the earlier check. A network-only
                // setup gets its own message; anything else is reported as GPS off.
                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_only_network);
            } else {
                msg = getString(R.string.widget_cannot_start) + ": " + getString(R.string.boot_gps_off);
            }

            if (msg != null) {
                UiHelper.showToast(this, msg);
            }
            // Refusal path: returns after the toast, with stopSelf already called at the top.
            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
