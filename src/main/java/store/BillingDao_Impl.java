/*
 * insert writes a BillingState inside its own transaction through an INSERT OR REPLACE adapter,
 * and getBillingState wraps the same LIMIT 1 query in LiveData from the invalidation tracker, so
 * every write to premium_state makes active observers read it again. The statement acquired for
 * that LiveData is released only in finalize.
 */
package store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import billing.BillingState;

/**
 * Room DAO for the premium_state table, written by hand as room-compiler would.
 */
public final class BillingDao_Impl implements BillingDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BillingState> __insertionAdapterOfBillingState;

  public BillingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillingState = new EntityInsertionAdapter<BillingState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `premium_state` (`isPremium`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingState value) {
        // Bind order follows the column list in the query: isPremium as 1 or 0 first, then id.
        stmt.bindLong(1, value.isPremium() ? 1 : 0);
        stmt.bindLong(2, value.getId());
      }
    };
  }

  @Override
  public void insert(final BillingState state) {
    // Room throws if this is called inside a suspending transaction; begin and end make the insert
    // atomic, and endTransaction rolls back unless setTransactionSuccessful ran.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBillingState.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<BillingState> getBillingState() {
    final String _sql = "SELECT * FROM premium_state LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"premium_state"}, false, new Callable<BillingState>() {
      @Override
      public BillingState call() throws Exception {
        // Runs on Room's background executor while observers are active and the table has changed;
        // the cursor is closed in finally even if reading throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final BillingState _result;
          if (_cursor.moveToFirst()) {
            // Nonzero means premium; id is set afterwards because this constructor takes only the
            // flag.
            _result = new BillingState(_cursor.getInt(_cursorIndexOfIsPremium) != 0);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
