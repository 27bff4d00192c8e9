// Stand-in test hook of the Play Billing stand-in, which answers unpaid. A test's own call to
// recordPurchaseForTest is the ONLY way a purchase comes to exist; no app code may call it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class TestPurchases {
    private static final List<Purchase> RECORDED = new ArrayList<>();
    private static final List<BillingClientImpl.Updates> CONNECTED = new ArrayList<>();

    private TestPurchases() {
    }

    /**
     * For tests only. Records a purchased, unacknowledged in-app purchase of sku: later
     * queryPurchases(INAPP) calls return it, and each connected client's PurchasesUpdatedListener
     * gets onPurchasesUpdated(OK, [purchase]) on the main looper.
     */
    public static Purchase recordPurchaseForTest(String sku) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "test-order-" + UUID.randomUUID());
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = new Purchase(json.toString(), "");
        List<BillingClientImpl.Updates> connected;
        synchronized (TestPurchases.class) {
            RECORDED.add(purchase);
            connected = new ArrayList<>(CONNECTED);
        }
        for (BillingClientImpl.Updates updates : connected) {
            updates.deliverLater(h_2.result(BillingClient.BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** For tests only: forgets every recorded purchase, so the next test starts unpaid. */
    public static synchronized void clearPurchasesForTest() {
        RECORDED.clear();
    }

    static synchronized List<Purchase> recorded() {
        return new ArrayList<>(RECORDED);
    }

    /** Marks the recorded purchase with this token acknowledged; false when none has it. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < RECORDED.size(); i++) {
            Purchase purchase = RECORDED.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    RECORDED.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    static synchronized void connect(BillingClientImpl.Updates updates) {
        if (!CONNECTED.contains(updates)) {
            CONNECTED.add(updates);
        }
    }

    static synchronized void disconnect(BillingClientImpl.Updates updates) {
        CONNECTED.remove(updates);
    }
}
