// Stand-in for the Play Billing purchase-flow parameters under the short name that BillingActivity
// builds (new c.d_2(null), then its fields). The billing stand-in answers unpaid.
package c;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class d_2 {
    /** a, d, e and g ask for extra buy-intent parameters; b, when set, marks an update of b. */
    public String a;
    public String b;
    public String c;
    public String d;
    public int e;
    /** The products to buy. */
    public ArrayList<SkuDetails> f;
    public boolean g;

    public d_2(Object unused) {
    }
}
