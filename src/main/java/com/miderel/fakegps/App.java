/*
 * Application start-up: reads the saved theme and applies it as the night mode, turns analytics
 * collection on or off from the user's consent setting, starts the ads SDK when AdIdUtil accepts
 * the package, and counts app launches unless the user opted out.
 */
package com.miderel.fakegps;

import androidx.multidex.MultiDexApplication;

import app.location3.AdIdUtil;
import app.location3.UiHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import feedback.OpenCounter;

import settings.AppPreferences;

import timber.log.Timber;

public final class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.plant(new Timber.DebugTree());

        // Update UI mode based on user prefs
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String key = appPreferences.appContext.getString(R.string.key_app_theme);
        String defaultTheme = appPreferences.appContext.getResources().getString(R.string.pref_app_theme_default);
        String appTheme = appPreferences.preferences.getString(key, defaultTheme);
        // Falls back to the default theme if the preferences return null for the key.
        if (appTheme == null) {
            appTheme = appPreferences.appContext.getResources().getString(R.string.pref_app_theme_default);
        }

        // The theme value must be an integer string; parseInt throws otherwise and nothing here
        // catches it.
        UiHelper.applyNightMode(Integer.parseInt(appTheme));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AppPreferences prefs = AppPreferences.getInstance(this);
        String improveAppKey = prefs.appContext.getString(R.string.key_improve_app);
        boolean defaultValue = prefs.appContext.getResources().getBoolean(R.bool.pref_improve_app_default);
        boolean allowTracking = prefs.preferences.getBoolean(improveAppKey, defaultValue);
        firebaseAnalytics.setAnalyticsCollectionEnabled(allowTracking);

        // Ads start only when this check passes.
        if (AdIdUtil.isValidPackage(this)) {
            MobileAds.initialize(this, InitializationListener.INSTANCE);
        }

        try {
            OpenCounter openCounter = OpenCounter.Companion.getInstance(this);
            boolean dontAsk = openCounter.preferences.getBoolean("dont_ask", false);
            if (!dontAsk) {
                // Update the open app counter
                int count = openCounter.getOpenCount();
                // Stores the previous count plus one, e.g. 4 becomes 5; apply() writes
                // asynchronously.
                openCounter.preferences.edit().putInt("open_count",
                        ++count).apply();
            }
        } catch (Exception ex) {
            // A failure is only logged, so start-up goes on.
            Timber.e("Error in incrementing opening counter: " + ex);
        }
    }
}
