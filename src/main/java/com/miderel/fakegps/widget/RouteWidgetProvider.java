package com.miderel.fakegps.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.LocationInitializer;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.ui.main.MainActivity;

/**
 * Single-mode route widget: one target opens MainActivity in route mode, the start button toggles
 * the route service, and two lines show the route's start and end addresses.
 */
public class RouteWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_route);

            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("frg_mode", "route");
            // Code 9991 is unique among the widgets' codes because matching ignores the "frg_mode"
            // extra.
            PendingIntent pi = PendingIntent.getActivity(context, 9991, i, 0);
            views.setOnClickPendingIntent(R.id.allWidgetRouteOpenFragment, pi);

            // Start and end are each read through their own LocationInitializer instance.
            views.setTextViewText(R.id.allWidgetRouteAddress1, new LocationInitializer(context).getRoute().getStart().getAddress());
            views.setTextViewText(R.id.allWidgetRouteAddress2, new LocationInitializer(context).getRoute().getEnd().getAddress());

            if (AppUtils.isRouteServiceRunning(context)) {
                views.setInt(R.id.allWidgetRouteStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetRouteStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetRouteStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetRouteStartBtn, context.getString(R.string.off));
            }

            Intent ls = new Intent(context, HandleWidgetStartStopService.class);
            ls.putExtra("frg_mode", "route");
            // The service refuses this tap for non-premium users or while the fixed or joystick
            // service runs.
            PendingIntent p4 = PendingIntent.getService(context, 4, ls, 0);
            views.setOnClickPendingIntent(R.id.allWidgetRouteStartBtn, p4);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
