package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdTask(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() {
        // A non-null b() result is returned directly. Only when it is null is zzh() queried, and
        // that result is passed to a() before being returned.
        String cachedId = this.analytics.b();
        if (cachedId != null) {
            return cachedId;
        }
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        String fetchedId = firebaseAnalytics.a.zzh();
        firebaseAnalytics.a(fetchedId);
        return fetchedId;
    }
}
