/*
 * Reads the joystick overlay corner, the shake and boot switches, and the mode to restart after
 * boot from the app's default shared preferences. Each getter opens the preferences again and
 * reads one key, so a value written elsewhere is seen on the next call and nothing is cached here.
 */
package com.miderel.fakegps.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import model.FakeGpsMode;

/**
 * Older settings read by the joystick service and the boot receiver.
 */
public final class AppPrefs {
    /**
     * Index of the screen corner of the joystick overlay below API 24, as JoystickLocation.fromValue
     * reads it; 0 is the centre.
     */
    public static int getJoystickLocation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("joystick_location", 0);
    }

    /**
     * Whether shaking the device stops the joystick service; off unless set.
     */
    public static boolean isShakeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shake_enabled", false);
    }

    /**
     * Whether the boot receiver restarts the last mode; off unless set.
     */
    public static boolean isStartOnBootEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("start_on_boot", false);
    }

    /**
     * The mode to restart after boot, stored by its name; fixed unless set.
     */
    public static FakeGpsMode getServiceMode(Context context) {
        // valueOf throws IllegalArgumentException if the stored text is not a constant name, so
        // renaming a FakeGpsMode constant breaks a saved mode.
        return FakeGpsMode.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("service_mode", FakeGpsMode.FIXED.name()));
    }
}
