// Stand-in for the Play Billing acknowledge listener (the billing stand-in answers unpaid).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
