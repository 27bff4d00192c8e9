// Stand-in for the Play Billing buy-intent call with extra parameters under the short name that
// BillingActivity runs. The billing stand-in answers unpaid: always ITEM_UNAVAILABLE, no buy intent.
package c;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class j_2 implements Callable<Bundle> {
    private final SkuDetails skuDetails;

    /**
     * Only the product is kept; the library's call sends the version, params and extras to the
     * service.
     */
    public j_2(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String itemType, d_2 params,
            Bundle extraParams) {
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return i_2.notForSale(skuDetails);
    }
}
