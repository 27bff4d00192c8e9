/*
 * Declares the two writes on stored purchases, saving one and removing one, which PurchaseDao_Impl
 * carries out through the purchase token.
 */
package com.miderel.fakegps.billing.localdb;

import androidx.room.Dao;

import com.android.billingclient.api.Purchase;

/**
 * Purchases received from the billing client and not yet disbursed (table purchase_table, keyed
 * by purchase token).
 */
@Dao
public interface PurchaseDao {

    void insert(Purchase purchase);

    void delete(Purchase purchase);
}
