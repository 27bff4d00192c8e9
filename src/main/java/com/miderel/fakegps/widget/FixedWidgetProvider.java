/*
 * Draws the fixed-mode-only widget with one RemoteViews per instance. Its open button launches
 * MainActivity with the fixed-mode "fragment_extra_action" value. Its label shows StoredState's
 * fixed address. Its start button reflects FixedModeService.isRunning and sends "frg_mode" =
 * "fixed" to HandleWidgetStartStopService. It sets the same view ids as the fixed column of the
 * combined widget.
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
import com.miderel.fakegps.service.FixedModeService;
import com.miderel.fakegps.ui.MainActivity;

public class FixedWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_fixed);

            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_FIXED_SHORTCUT_ACTION");
            // Code 7778 keeps this pending intent apart from the other widgets' codes, since
            // matching ignores the "fragment_extra_action" extra.
            PendingIntent pi = PendingIntent.getActivity(context, 7778, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetFixedOpenFragment, pi);

            views.setTextViewText(R.id.allWidgetFixedAddress, StoredState.fixedAddress(context));

            // Colour and text are a snapshot of the static flag taken when onUpdate runs; a later
            // start or stop only shows after the next update.
            if (FixedModeService.isRunning) {
                views.setInt(R.id.allWidgetFixedStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetFixedStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetFixedStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetFixedStartBtn, context.getString(R.string.off));
            }

            Intent ls = new Intent(context, HandleWidgetStartStopService.class);
            ls.putExtra("frg_mode", "fixed");
            // Request code 3 differs from the combined widget's 4445 and from the other
            // single-mode widgets' 4 and 5. The intent matches theirs apart from its extra, so
            // sharing a code would merge them into one PendingIntent.
            PendingIntent p3 = PendingIntent.getService(context, 3, ls, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetFixedStartBtn, p3);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
