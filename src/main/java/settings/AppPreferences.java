package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.miderel.fakegps.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance per process over the default SharedPreferences. Obtain it through
 * Companion.getInstance.
 */
public final class AppPreferences {
    public static final Companion Companion = new Companion(null);
    public static volatile AppPreferences instance;
    public final Context appContext;
    public SharedPreferences preferences;

    public AppPreferences(Context context, DefaultConstructorMarker marker) {
        this.appContext = context;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef…haredPreferences(context)");
        this.preferences = defaultSharedPreferences;
    }

    public final boolean isFixedUseAltitude() {
        // The key and its default both come from resources. Renaming the key string changes which
        // stored value is read.
        return this.preferences.getBoolean(this.appContext.getString(R.string.key_fixed_use_altitude), this.appContext.getResources().getBoolean(R.bool.pref_fixed_use_altitude_default));
    }

    /** The same instance as Companion.getInstance, for Kotlin callers. */
    public static AppPreferences getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Double-checked locking. The volatile field publishes the finished instance to other
         * threads, and the second read inside the lock stops two threads from each creating one.
         */
        public final AppPreferences getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppPreferences instance = AppPreferences.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = AppPreferences.instance;
                    if (instance == null) {
                        // The application context is stored, not the caller's, so the singleton
                        // never holds an Activity.
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                        instance = new AppPreferences(applicationContext, null);
                        AppPreferences.instance = instance;
                    }
                }
            }
            return instance;
        }
    }
}
