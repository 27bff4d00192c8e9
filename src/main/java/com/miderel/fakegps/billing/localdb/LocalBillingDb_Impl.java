/*
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates the three tables and records the
 * identity hash in Room's master table. Every open sets mDatabase and starts the invalidation
 * tracker on that connection. createInvalidationTracker names the tables whose writes notify
 * observing queries. clearAllTables empties them off the main thread in one transaction. The DAO
 * getters share one pattern: a volatile field, checked again under this object's lock, so each DAO
 * is built exactly once per database.
 */
package com.miderel.fakegps.billing.localdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.AugmentedSkuDetailsDao;
import app.billing.AugmentedSkuDetailsDao_Impl;
import store.BillingDao;
import store.BillingDao_Impl;

/**
 * Room's implementation of LocalBillingDb, written by hand as room-compiler would: the schema and
 * the DAOs, each made on first use.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
  /**
   * The hash is stored when the tables are created and is passed below as both the expected hash
   * and the legacy hash. RoomOpenHelper rejects an existing file whose stored hash matches
   * neither.
   */
  private static final String IDENTITY_HASH = "premium_state,sku_details,purchase_table/1";

  private volatile BillingDao _billingDao;

  private volatile PurchaseDao _purchaseDao;

  private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the version declared on LocalBillingDb.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // isPremium is stored as INTEGER, which Room maps to 0 and 1. id is the primary key, so
        // only one row can have id 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `premium_state` (`isPremium` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sku_details` (`sku` TEXT NOT NULL, `canPurchase` INTEGER NOT NULL, `originalJson` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`purchaseToken` TEXT NOT NULL, `data` TEXT NOT NULL, `signature` TEXT NOT NULL, PRIMARY KEY(`purchaseToken`))");
        // Creates Room's master table and writes IDENTITY_HASH into it, which later opens compare
        // against.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `premium_state`");
        db.execSQL("DROP TABLE IF EXISTS `sku_details`");
        db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // This runs on every open, so the tracker is set up on each new connection before any
        // query uses it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the CREATE statements. A write to any of them makes the
    // observing queries rerun.
    return new InvalidationTracker(this, "premium_state", "sku_details", "purchase_table");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `premium_state`");
      _db.execSQL("DELETE FROM `sku_details`");
      _db.execSQL("DELETE FROM `purchase_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally. If setTransactionSuccessful was not reached, the deletes
      // roll back.
      super.endTransaction();
    }
  }

  @Override
  public BillingDao entitlementDao() {
    // First check without the lock. Later calls return the cached DAO without synchronizing.
    if (_billingDao == null) {
      synchronized (this) {
        // Second check under the lock, so two threads racing here do not build two DAOs.
        if (_billingDao == null) {
          _billingDao = new BillingDao_Impl(this);
        }
      }
    }
    return _billingDao;
  }

  @Override
  public PurchaseDao purchaseDao() {
    if (_purchaseDao == null) {
      synchronized (this) {
        if (_purchaseDao == null) {
          _purchaseDao = new PurchaseDao_Impl(this);
        }
      }
    }
    return _purchaseDao;
  }

  @Override
  public AugmentedSkuDetailsDao getAugmentedSkuDao() {
    if (_augmentedSkuDetailsDao == null) {
      synchronized (this) {
        if (_augmentedSkuDetailsDao == null) {
          _augmentedSkuDetailsDao = new AugmentedSkuDetailsDao_Impl(this);
        }
      }
    }
    return _augmentedSkuDetailsDao;
  }
}
