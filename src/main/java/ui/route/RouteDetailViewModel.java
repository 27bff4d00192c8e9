package ui.route;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.miderel.fakegps.billing.localdb.LocalBillingDb;

import app.fixedlocation.FunctionObserver;
import app.location.RouteDao;
import app.location2.RoutePath;
import p1.y0_2;

/**
 * Holds one route, looked up by routeId, as live data. The billing client comes from
 * BillingClientProvider through billingClient$delegate.
 */
public final
class RouteDetailViewModel extends AndroidViewModel {
    public final MediatorLiveData<RoutePath> routeLiveData;
    public final p1.r_2 job;
    public final p1.a0_2 scope;
    public final RouteDao database;
    public LocalBillingDb localBillingDb;
    public final y0.c_2 billingClient$delegate;
    public Application app;

    public
    RouteDetailViewModel(long routeId, RouteDao routeDao, Application application) {
        super(application);
        w1.j_2.f(routeDao, "database");
        w1.j_2.f(application, "app");
        this.database = routeDao;
        this.app = application;
        this.billingClient$delegate = n0.b_2.o(new BillingClientProvider());
        this.routeLiveData = new MediatorLiveData<>();
        this.job = d.a_2.c(null, 1, null);
        p1.y_2 coroutineDispatcher = p1.i0.a;
        this.scope = d.a_2.b(u1.j_2.a.plus(this.job));
        // localBillingDb is set here so the provider normally finds it ready. The field is public,
        // so the provider checks for null again.
        this.localBillingDb = LocalBillingDb.Companion.instance(this.app);
        LiveData observeById = routeDao.observeById(routeId);
        LiveDataValueSetter valueSetter = new LiveDataValueSetter(this.routeLiveData);
        // Every emission from observeById is copied into routeLiveData. A MediatorLiveData only
        // listens to its sources while it has active observers.
        this.routeLiveData.addSource(observeById, new FunctionObserver(valueSetter, 4));
    }

    @Override
    public
    void onCleared() {
        super.onCleared();
        // Receives job, the same job the scope was built from.
        y0_2.a_2.a(this.job, null, 1, null);
    }

    /**
     * Re-creates LocalBillingDb if the field was cleared, then reads its client.
     */
    private final class BillingClientProvider extends h1.h_2 implements g1.a_2 {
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
                return localBillingDb.getAugmentedSkuDao().getClient();
            }
            w1.j_2.v("localCacheBillingClient");
            throw null;
        }
    }
}
