/*
 * Declares the queries on sku_details that Room implements: an insert that keeps existing rows, an
 * update of one flag by sku, and two reads returned as LiveData.
 */
package app.billing;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entities.SkuItem;

/**
 * The SKU-details DAO of the local billing database.
 */
@Dao
public interface AugmentedSkuDetailsDao {

    /**
     * A product already stored keeps its row, and so its canPurchase.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SkuItem item);

    /**
     * Changes only the flag; a sku with no stored row matches nothing and is left as is.
     */
    @Query("UPDATE sku_details SET canPurchase = :canPurchase WHERE sku = :sku")
    void update(String sku, boolean canPurchase);

    @Query("SELECT * FROM sku_details")
    LiveData<List<SkuItem>> getAll();

    /**
     * Rows are matched on the stored flag, so true and false split the table into two disjoint
     * lists.
     */
    @Query("SELECT * FROM sku_details WHERE canPurchase = :canPurchase")
    LiveData<List<SkuItem>> getByCanPurchase(boolean canPurchase);
}
