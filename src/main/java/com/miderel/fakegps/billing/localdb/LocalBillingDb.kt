/*
 * Room database for the billing data, reached through one process-wide instance. That instance is
 * built from the application context, so the Context passed in is never held. Its DAOs come from
 * LocalBillingDb_Impl.
 */
package com.miderel.fakegps.billing.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.AugmentedSkuDetailsDao
import billing.BillingState
import entities.SkuItem
import store.BillingDao

/**
 * The local billing database: the premium entitlement, the products and the purchases not yet
 * disbursed. Its implementation is LocalBillingDb_Impl.
 */
@Database(entities = [BillingState::class, SkuItem::class], version = 1, exportSchema = false)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun entitlementDao(): BillingDao
    abstract fun purchaseDao(): PurchaseDao
    abstract val augmentedSkuDao: AugmentedSkuDetailsDao

    companion object {
        @Volatile
        private var INSTANCE: LocalBillingDb? = null

        fun getInstance(context: Context): LocalBillingDb =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LocalBillingDb::class.java,
                    "purchase_db"
                ).build().also { INSTANCE = it }
            }

        /**
         * Alias of getInstance that returns the same shared object.
         */
        fun instance(context: Context): LocalBillingDb = getInstance(context)
    }
}
