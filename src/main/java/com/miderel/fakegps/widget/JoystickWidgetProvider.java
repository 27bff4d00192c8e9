/*
 * Draws the joystick-only widget with one RemoteViews per instance. Its open button launches
 * MainActivity with the joystick "fragment_extra_action" value. Its label shows StoredState's
 * joystick address. Its start button reflects JoystickModeService.isRunning and sends "frg_mode" =
 * "joystick" to HandleWidgetStartStopService. There, a tap is refused unless the premium flag and,
 * on API 23 and up, overlay permission are in place.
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
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.ui.MainActivity;

public class JoystickWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_joystick);

            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION");
            // Code 8889 is unique among the widgets' codes because matching ignores the
            // "fragment_extra_action" extra.
            PendingIntent pi = PendingIntent.getActivity(context, 8889, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetJoystickOpenFragment, pi);

            // The address is read from StoredState on every update.
            views.setTextViewText(R.id.allWidgetJoystickAddress, StoredState.joystickAddress(context));

            // The on or off state is read from the static flag once, when onUpdate runs; the
            // button keeps that look until the next update.
            if (JoystickModeService.isRunning) {
                views.setInt(R.id.allWidgetJoystickStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_on_btn));
                views.setTextViewText(R.id.allWidgetJoystickStartBtn, context.getString(R.string.on));
            } else {
                views.setInt(R.id.allWidgetJoystickStartBtn, "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_off_btn));
                views.setTextViewText(R.id.allWidgetJoystickStartBtn, context.getString(R.string.off));
            }

            Intent ls = new Intent(context, HandleWidgetStartStopService.class);
            ls.putExtra("frg_mode", "joystick");
            // Request code 5 keeps this PendingIntent apart from the combined widget's 6667 and
            // the other single-mode widgets' 3 and 4. The intent differs from theirs only in its
            // extra, which matching ignores.
            PendingIntent p5 = PendingIntent.getService(context, 5, ls, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.allWidgetJoystickStartBtn, p5);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
