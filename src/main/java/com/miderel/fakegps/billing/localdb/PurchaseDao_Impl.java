/*
 * Stores and removes billing purchases in purchase_table through two reusable prepared statements,
 * one for each operation. insert and delete each acquire their statement, bind the purchase's
 * values to it and hand it to execute. execute runs the statement inside a transaction and then
 * gives it back to its SharedSQLiteStatement, so the next call on the same operation can reuse it.
 */
package com.miderel.fakegps.billing.localdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.Purchase;

/**
 * Room DAO for the purchase_table table, written by hand: a purchase is stored by its token with
 * its JSON and signature.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __preparedStmtOfInsert;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public PurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Inserting a purchase whose token is already stored replaces that row instead of failing,
        // so the same purchase can be saved more than once.
        return "INSERT OR REPLACE INTO purchase_table (purchaseToken, data, signature) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM purchase_table WHERE purchaseToken = ?";
      }
    };
  }

  @Override
  public void insert(final Purchase purchase) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    // The binding order must follow the column list in the query: token first, then the raw JSON,
    // then the signature.
    _stmt.bindString(1, purchase.getPurchaseToken());
    _stmt.bindString(2, purchase.getOriginalJson());
    _stmt.bindString(3, purchase.getSignature());
    execute(__preparedStmtOfInsert, _stmt);
  }

  @Override
  public void delete(final Purchase purchase) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, purchase.getPurchaseToken());
    execute(__preparedStmtOfDelete, _stmt);
  }

  private void execute(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
    // Room refuses this blocking write while a coroutine transaction is open on the current
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the statement is given back even when the update throws, and
      // later calls can reuse it.
      shared.release(_stmt);
    }
  }
}
