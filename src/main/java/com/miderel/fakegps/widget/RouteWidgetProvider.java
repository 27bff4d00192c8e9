/*
 * Draws the route-only widget with one RemoteViews per instance. Its open button launches
 * MainActivity with the route "fragment_extra_action" value. Two labels show the route's start and
 * end addresses from StoredState. Its start button reflects RouteModeService.isRunning and sends
 * "frg_mode" = "route" to HandleWidgetStartStopService. There, a tap is refused for non-premium
 * users and while fixed or joystick mode is running.
 */
package com.miderel.fakegps.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.service.RouteModeService;
import com.miderel.fakegps.ui.MainActivity;

public class RouteWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_route);

            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION");
            // Code 9991 is unique among the widgets' codes because matching ignores the
            // "fragment_extra_action" extra.
            PendingIntent pi = PendingIntent.getActivity(context, 9991, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetRouteOpenFragment, pi);

            // Start and end are each read from the selected route.
            views.setTextViewText(R.id.allWidgetRouteAddress1, StoredState.routeStartAddress(context));
            views.setTextViewText(R.id.allWidgetRouteAddress2, StoredState.routeEndAddress(context));

            // The on or off state is read from the static flag once, when onUpdate runs; the
            // button keeps that look until the next update.
            if (RouteModeService.isRunning) {
                views.setInt(R.id.allWidgetRouteStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetRouteStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetRouteStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetRouteStartBtn, context.getString(R.string.off));
            }

            Intent ls = new Intent(context, HandleWidgetStartStopService.class);
            ls.putExtra("frg_mode", "route");
            // Request code 4 keeps this PendingIntent apart from the combined widget's 5556 and
            // the other single-mode widgets' 3 and 5. Since matching ignores the "frg_mode" extra,
            // a shared code would merge the intents into one.
            PendingIntent p4 = PendingIntent.getService(context, 4, ls, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetRouteStartBtn, p4);

            // Pushes the built views to the host for this one id; each id in the array gets the
            // same content.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
