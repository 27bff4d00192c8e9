package com.miderel.fakegps.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Older setting read by the joystick service.
 */
public final class AppPrefs {
    /**
     * Index of the screen corner of the joystick overlay below API 24, as JoystickLocation.fromValue
     * reads it; 0 is the centre.
     */
    public static int getJoystickLocation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("joystick_location", 0);
    }
}
