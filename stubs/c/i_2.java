// Stand-in for the Play Billing buy-intent call under the short name that BillingActivity runs. The
// billing stand-in answers unpaid: the answer is always ITEM_UNAVAILABLE and holds no buy intent.
package c;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class i_2 implements Callable<Bundle> {
    private final SkuDetails skuDetails;

    /**
     * Only the product is kept, and the client and params go unused; the library's call passes
     * them on to the service.
     */
    public i_2(BillingClientImpl client, d_2 params, SkuDetails skuDetails, int unused) {
        this.skuDetails = skuDetails;
    }

    public i_2(BillingClientImpl client, SkuDetails skuDetails, String itemType) {
        this.skuDetails = skuDetails;
    }

    static Bundle notForSale(SkuDetails skuDetails) {
        BillingResult result = BillingClientImpl.notForSale(skuDetails.a());
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.getResponseCode());
        bundle.putString("DEBUG_MESSAGE", result.getDebugMessage());
        return bundle;
    }

    @Override
    public Bundle call() {
        return notForSale(skuDetails);
    }
}
