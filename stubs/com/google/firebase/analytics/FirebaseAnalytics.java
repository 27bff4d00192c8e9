// Stand-in for Firebase Analytics: nothing is collected or sent here, so the collection switch has
// nothing to turn on or off. getInstance gives one instance per process.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Firebase keeps this setting across app sessions, but this empty body drops it.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
