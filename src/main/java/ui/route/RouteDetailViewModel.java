/*
 * Exposes one stored route and the billing state to a detail screen. The constructor adds the
 * route DAO's live query for routeId as a source of routeLiveData, with a FunctionObserver
 * wrapping LiveDataValueSetter, so emitted rows are copied into routeLiveData. The billing live
 * data is built lazily on the first getIsSubscriptionValid call and then reused. A coroutine scope
 * on the main dispatcher is tied to job, which onCleared cancels.
 */
package ui.route;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.miderel.fakegps.billing.localdb.LocalBillingDb;

import app.fixedlocation.FunctionObserver;
import app.location.RouteDao;
import app.location2.RoutePath;
import billing.BillingState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds one route, looked up by routeId, as live data. The billing state comes from
 * BillingClientProvider through billingClient$delegate.
 */
public final
class RouteDetailViewModel extends AndroidViewModel {
    public final MediatorLiveData<RoutePath> routeLiveData;
    public final kotlinx.coroutines.CompletableJob job;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final RouteDao database;
    public LocalBillingDb localBillingDb;
    public final kotlin.Lazy billingClient$delegate;
    public Application app;

    public
    RouteDetailViewModel(long routeId, RouteDao routeDao, Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(routeDao, "database");
        Intrinsics.checkNotNullParameter(application, "app");
        this.database = routeDao;
        this.app = application;
        // Only creates the lazy holder; BillingClientProvider does not run until getValue is first
        // called.
        this.billingClient$delegate = kotlin.LazyKt.lazy(new BillingClientProvider());
        this.routeLiveData = new MediatorLiveData<>();
        this.job = kotlinx.coroutines.JobKt.Job((kotlinx.coroutines.Job) null);
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain().plus(this.job));
        this.localBillingDb = LocalBillingDb.Companion.instance(this.app);
        LiveData observeById = routeDao.observeById(routeId);
        LiveDataValueSetter valueSetter = new LiveDataValueSetter(this.routeLiveData);
        // addSource observes the DAO live data only while routeLiveData itself has active
        // observers, so no query updates are copied before the screen subscribes.
        this.routeLiveData.addSource(observeById, new FunctionObserver(valueSetter, 4));
    }

    /**
     * The billing state; null means not premium.
     */
    public final LiveData<BillingState> getIsSubscriptionValid() {
        // The first call runs BillingClientProvider, and later calls return the same LiveData
        // object from the lazy holder.
        return (LiveData<BillingState>) this.billingClient$delegate.getValue();
    }

    @Override
    public
    void onCleared() {
        super.onCleared();
        // Cancelling the job also cancels every coroutine launched in scope, because scope was
        // built with this job.
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }

    /**
     * Re-creates LocalBillingDb if the field was cleared, then reads its billing state.
     */
    private final class BillingClientProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        public
        BillingClientProvider() {
            super(0);
        }

        @Override
        public
        Object invoke() {
            if (RouteDetailViewModel.this.localBillingDb == null) {
                RouteDetailViewModel.this.localBillingDb = LocalBillingDb.Companion.instance(RouteDetailViewModel.this.app);
            }
            LocalBillingDb localBillingDb = RouteDetailViewModel.this.localBillingDb;
            if (localBillingDb != null) {
                return localBillingDb.entitlementDao().getBillingState();
            }
            // If the database is still null after the instance call, an uninitialized-property
            // exception is thrown instead of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        }
    }
}
