package app.common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.miderel.fakegps.billing.localdb.LocalBillingDb;

import checks.Intrinsics;

import functions.Function0Callback;

import runtime.LambdaBase;

import store.BillingDao;
import store.BillingState;

import app.util.AppUtils;

import values.LazyValue;

public class BillingViewModel extends AndroidViewModel {

    public LocalBillingDb localBillingDb;
    /**
     * Built from the loader below. getPurchases casts its value to LiveData.
     */
    public final LazyValue purchases;

    public final LiveData<BillingState> getPurchases() {
        return (LiveData) this.purchases.getValue();
    }

    public BillingViewModel(Application app) {
        super(app);

        class _PurchasesLoader extends LambdaBase implements Function0Callback {

            _PurchasesLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The constructor assigns localBillingDb only after purchases is built. If the
                // loader runs first, it fetches the instance itself.
                if (localBillingDb == null) {
                    localBillingDb = LocalBillingDb.Companion.getInstance(app);
                }

                LocalBillingDb localDb = localBillingDb;
                if (localDb == null) {
                    // Reports the missing field under the name localCacheBillingClient.
                    Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                }

                return ((BillingDao) localDb.getAugmentedSkuDao()).getBillingState();
            }
        }
        purchases = AppUtils.createStateFlow(new _PurchasesLoader());

        // Assigned after purchases is created; see the loader above.
        localBillingDb = LocalBillingDb.Companion.getInstance(app);
    }

}
