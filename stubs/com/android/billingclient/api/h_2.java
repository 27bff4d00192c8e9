// Stand-in for the Play Billing client's fixed results under the short name that BillingActivity
// reads (h_2.g, l, m, n, o). The billing stand-in answers unpaid. Each code follows the message that
// BillingActivity logs before using it.
package com.android.billingclient.api;

public final class h_2 {
    /** Extra buy-intent parameters are not supported. */
    public static final BillingResult g = result(BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            "Client does not support extra params.");
    /** Not connected, or the launch failed: try to reconnect. */
    public static final BillingResult l = result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            "Service connection is disconnected.");
    /** The launch timed out. */
    public static final BillingResult m = result(BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            "Timeout communicating with service.");
    /** Subscriptions are not supported. */
    public static final BillingResult n = result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support subscriptions.");
    /** Subscription updates are not supported. */
    public static final BillingResult o = result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support subscriptions update.");

    private h_2() {
    }

    static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
