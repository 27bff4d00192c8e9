// Stand-in for Play Billing product details (the billing stand-in answers unpaid). Built from the
// product JSON; a(), b(), c() and the JSON field b are the short names that BillingActivity reads
// (sku, type, package name, parsed JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final String originalJson;
    public final JSONObject b;

    public SkuDetails(String originalJson) {
        this.originalJson = originalJson;
        try {
            // Unlike the library, this accepts a JSON with no productId, and bad JSON throws
            // IllegalArgumentException rather than JSONException.
            this.b = new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a product JSON: " + originalJson, e);
        }
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    public String getTitle() {
        return b.optString("title");
    }

    public String getDescription() {
        return b.optString("description");
    }

    public String getPrice() {
        return b.optString("price");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String a() {
        return getSku();
    }

    public String b() {
        return getType();
    }

    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
