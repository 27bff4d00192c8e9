/*
 * Immutable Room row in sku_details: the constructor sets every field and nothing changes them
 * afterwards.
 */
package entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A product as the billing client described it, kept in the local billing database. canPurchase
 * turns false once the product is owned.
 */
@Entity(tableName = "sku_details")
public final class SkuItem {
    /**
     * The sku is the key, so the table holds at most one row per product.
     */
    @PrimaryKey
    public final String sku;
    public final boolean canPurchase;
    /** The product details JSON, from which the purchase flow is started. */
    public final String originalJson;

    public SkuItem(String sku, boolean canPurchase, String originalJson) {
        this.sku = sku;
        this.canPurchase = canPurchase;
        this.originalJson = originalJson;
    }

    @Override
    public String toString() {
        // Leaves originalJson out of the text.
        return "SkuItem(sku=" + sku + ", canPurchase=" + canPurchase + ")";
    }
}
