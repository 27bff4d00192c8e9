/*
 * Reads the joystick opacity percentage from the app's default shared preferences. The constructor
 * fetches that SharedPreferences once, and getJoystickOpacity falls back to 100, fully opaque,
 * when no value has been saved.
 */
package com.miderel.fakegps.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The older settings of the joystick overlay that the joystick service still reads.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Opacity of the joystick stick in percent, 10 to 100.
     */
    public int getJoystickOpacity() {
        return preferences.getInt("joystick_opacity", 100);
    }
}
