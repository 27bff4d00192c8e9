/*
 * Draws the combined widget that covers all three modes: fixed, route and joystick. For each
 * widget id, onUpdate builds one RemoteViews. Its three open buttons launch MainActivity, each
 * with its own "fragment_extra_action" value. The address labels come from StoredState. Each start
 * button shows on or off from its service's static isRunning flag and sends a "frg_mode" extra to
 * HandleWidgetStartStopService. The flags are read once per update, so the widget shows what they
 * held when onUpdate last ran; nothing in the tap handler redraws it.
 */
package com.miderel.fakegps.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.service.RouteModeService;
import com.miderel.fakegps.ui.MainActivity;

public class AllWidgetsProvider extends AppWidgetProvider {

    /**
     * Only passes the broadcast to AppWidgetProvider, which is what turns an update broadcast into
     * the onUpdate call below; dropping the super call would stop onUpdate from ever running.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // An empty id array makes the loop do nothing. The count is logged under the tag "NSize"
        // at error level.
        int N = appWidgetIds.length;
        Log.e("NSize", String.valueOf(N));
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // A fresh RemoteViews is built for each id, but every instance gets identical labels,
            // colours and click handlers.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_all);

            Intent io = new Intent(context, MainActivity.class);
            io.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_FIXED_SHORTCUT_ACTION");
            // PendingIntent matching ignores extras, so each button needs its own request code.
            // With a shared code and no FLAG_UPDATE_CURRENT, the first pending intent's extras would be
            // reused and every button would open the same mode.
            PendingIntent pio = PendingIntent.getActivity(context, 1112, io, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetFixedOpenFragment, pio);

            // Same pattern as the fixed open button, with code 2223. Each activity code here must
            // also differ from 7778, 8889 and 9991 in the single-mode widgets, or one widget's tap
            // could launch another's mode.
            Intent ir = new Intent(context, MainActivity.class);
            ir.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION");
            PendingIntent pir = PendingIntent.getActivity(context, 2223, ir, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetRouteOpenFragment, pir);

            Intent ij = new Intent(context, MainActivity.class);
            ij.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION");
            PendingIntent pij = PendingIntent.getActivity(context, 3334, ij, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetJoystickOpenFragment, pij);

            // Labels are re-read from StoredState on every update; route mode fills two labels,
            // start and end.
            views.setTextViewText(R.id.allWidgetFixedAddress, StoredState.fixedAddress(context));

            views.setTextViewText(R.id.allWidgetRouteAddress1, StoredState.routeStartAddress(context));
            views.setTextViewText(R.id.allWidgetRouteAddress2, StoredState.routeEndAddress(context));

            views.setTextViewText(R.id.allWidgetJoystickAddress, StoredState.joystickAddress(context));

            // Each start button takes its colour and text from its own service's flag. For
            // example, with only RouteModeService.isRunning true, the route button shows on and
            // the fixed and joystick buttons show off.
            if (FixedModeService.isRunning) {
                views.setInt(R.id.allWidgetFixedStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetFixedStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetFixedStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetFixedStartBtn, context.getString(R.string.off));
            }

            if (RouteModeService.isRunning) {
                views.setInt(R.id.allWidgetRouteStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetRouteStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetRouteStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetRouteStartBtn, context.getString(R.string.off));
            }

            if (JoystickModeService.isRunning) {
                views.setInt(R.id.allWidgetJoystickStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetJoystickStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetJoystickStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetJoystickStartBtn, context.getString(R.string.off));
            }

            // Start buttons target a service, not an activity, so a tap toggles a mode without
            // opening the app. The "frg_mode" value must match a case in
            // HandleWidgetStartStopService's switch, or the tap does nothing.
            Intent lsf = new Intent(context, HandleWidgetStartStopService.class);
            lsf.putExtra("frg_mode", "fixed");
            // These three service intents differ only in their extra, so codes 4445, 5556 and 6667
            // keep them as separate PendingIntents. They also stay clear of 3, 4 and 5, which the
            // single-mode widgets use.
            PendingIntent pif = PendingIntent.getService(context, 4445, lsf, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetFixedStartBtn, pif);

            Intent lsr = new Intent(context, HandleWidgetStartStopService.class);
            lsr.putExtra("frg_mode", "route");
            PendingIntent pir2 = PendingIntent.getService(context, 5556, lsr, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetRouteStartBtn, pir2);

            Intent lsj = new Intent(context, HandleWidgetStartStopService.class);
            lsj.putExtra("frg_mode", "joystick");
            PendingIntent pij2 = PendingIntent.getService(context, 6667, lsj, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetJoystickStartBtn, pij2);

            // Pushes the views built for this one id to the widget host.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
