/*
 * View model that exposes billing state from the local billing database as LiveData. The
 * constructor fetches the database singleton eagerly and wraps a loader in a Kotlin lazy. The DAO
 * query therefore runs on the first getPurchases call, and later calls return that same LiveData.
 * If the public field has been set to null in the meantime, the loader fetches the database again.
 */
package app.common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.miderel.fakegps.billing.localdb.LocalBillingDb;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import store.BillingDao;
import billing.BillingState;

import kotlin.LazyKt;

import kotlin.Lazy;

public class BillingViewModel extends AndroidViewModel {

    public LocalBillingDb localBillingDb;
    public final Lazy purchases;

    public final LiveData<BillingState> getPurchases() {
        // The cast is unchecked; the lazy's value is whatever the DAO's getBillingState returned.
        return (LiveData) this.purchases.getValue();
    }

    public BillingViewModel(Application app) {
        super(app);

        class _PurchasesLoader extends Lambda implements Function0 {

            _PurchasesLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The field is public and mutable, so it may have been cleared after construction;
                // it is refilled before use.
                if (localBillingDb == null) {
                    localBillingDb = LocalBillingDb.Companion.getInstance(app);
                }

                LocalBillingDb localDb = localBillingDb;
                if (localDb == null) {
                    // This is Kotlin's uninitialized-property error, reached only if getInstance
                    // itself returned null.
                    Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                }

                return ((BillingDao) localDb.entitlementDao()).getBillingState();
            }
        }
        purchases = LazyKt.lazy(new _PurchasesLoader());

        // This assignment runs after the lazy is built, but the loader reads the field only on
        // first access, so the order does not matter.
        localBillingDb = LocalBillingDb.Companion.getInstance(app);
    }

}
