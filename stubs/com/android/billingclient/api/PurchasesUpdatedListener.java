// Stand-in for the Play Billing purchases listener (the billing stand-in answers unpaid; only a
// test's own call records a purchase).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
