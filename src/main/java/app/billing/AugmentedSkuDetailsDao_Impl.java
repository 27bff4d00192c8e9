/*
 * Implements the SKU DAO on Room's runtime. Inserts and updates run as single-statement
 * transactions, and both reads go through one helper that wraps a bound query in LiveData. The
 * insertion adapter and the shared update statement are built once in the constructor and reused
 * by every call. The reads are tied to the sku_details table through the invalidation tracker, so
 * an insert or update here makes observed LiveData rerun its query and post a fresh list.
 */
package app.billing;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import entities.SkuItem;

/**
 * Room DAO for the sku_details table, written by hand as room-compiler would.
 */
public final class AugmentedSkuDetailsDao_Impl implements AugmentedSkuDetailsDao {
  public final RoomDatabase __db;

  /**
   * Builds and caches the INSERT statement; bind fills it anew for each item.
   */
  public final EntityInsertionAdapter<SkuItem> __insertionAdapterOfSkuItem;

  /**
   * One compiled UPDATE is reused across calls; every acquire must be paired with a release, as
   * update does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public AugmentedSkuDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkuItem = new EntityInsertionAdapter<SkuItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a duplicate sku leave the stored row alone. The column order here fixes
        // the bind indexes below: sku is 1, canPurchase is 2, originalJson is 3.
        return "INSERT OR IGNORE INTO `sku_details` (`sku`,`canPurchase`,`originalJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuItem value) {
        stmt.bindString(1, value.sku);
        // SQLite has no boolean type, so true is stored as 1 and false as 0; query maps any
        // nonzero value back to true.
        stmt.bindLong(2, value.canPurchase ? 1 : 0);
        stmt.bindString(3, value.originalJson);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE sku_details SET canPurchase = ? WHERE sku = ?";
      }
    };
  }

  @Override
  public void insert(final SkuItem item) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing; endTransaction in finally rolls back unless
    // setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkuItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final String sku, final boolean canPurchase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // Bind order follows the placeholders in the UPDATE: canPurchase is 1 and sku is 2.
    _stmt.bindLong(1, canPurchase ? 1 : 0);
    _stmt.bindString(2, sku);
    __db.beginTransaction();
    try {
      // A sku with no row updates zero rows and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement goes back even when execution
      // throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SkuItem>> getAll() {
    // Each call acquires a fresh query with zero arguments, and each returned LiveData keeps its
    // own query.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM sku_details", 0));
  }

  @Override
  public LiveData<List<SkuItem>> getByCanPurchase(final boolean canPurchase) {
    // Room queries take an explicit argument count; this one has a single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sku_details WHERE canPurchase = ?", 1);
    _statement.bindLong(1, canPurchase ? 1 : 0);
    return query(_statement);
  }

  private LiveData<List<SkuItem>> query(final RoomSQLiteQuery _statement) {
    // The table list decides which changes rerun the callable; false runs it outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sku_details"}, false, new Callable<List<SkuItem>>() {
      @Override
      public List<SkuItem> call() throws Exception {
        // The same bound statement is reused on every rerun; false leaves the cursor uncopied and
        // null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, and a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<SkuItem> _result = new ArrayList<SkuItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column values go to the SkuItem constructor in the order sku, canPurchase,
            // originalJson.
            _result.add(new SkuItem(_cursor.getString(_cursorIndexOfSku),
                _cursor.getInt(_cursorIndexOfCanPurchase) != 0,
                _cursor.getString(_cursorIndexOfOriginalJson)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the query to Room's pool only when the callable is garbage collected, since
        // every rerun still needs it.
        _statement.release();
      }
    });
  }
}
