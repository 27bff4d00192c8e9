/*
 * Stores and reads a single joystick location row in the joystick_location table through Room. The
 * constructor builds two adapters that bind a JoystickLocation's fields to SQL parameters, turning
 * speed type and joystick size into integers through Converters. insert and update run those
 * adapters inside a blocking transaction. observe and get read only the row with id 1 and map each
 * column back into a JoystickLocation. observe does this as LiveData that re-queries whenever the
 * table changes, and get does it as a one-shot suspending call.
 */
package app.location;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;
import app.converters.Converters;
import app.location2.JoystickLocation;
import model.JoystickSize;
import model.SpeedType;

import java.util.concurrent.Callable;

public final class JoystickLocationDao_Impl implements JoystickLocationDao {
  /**
   * Every method and both adapters use this database for transactions, queries and change
   * tracking.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<JoystickLocation> __insertionAdapterOfJoystickLocation;

  public final EntityDeletionOrUpdateAdapter<JoystickLocation> __updateAdapterOfJoystickLocation;

  public JoystickLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE swaps out an existing row with the same id instead of failing. Inserting a
    // location with id 1 therefore overwrites the row that observe and get read.
    this.__insertionAdapterOfJoystickLocation = new EntityInsertionAdapter<JoystickLocation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `joystick_location` (`id`,`address`,`latitude`,`longitude`,`altitude`,`speed_type`,`joystick_size`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JoystickLocation value) {
        // Parameter indices are 1-based and follow the column list in the statement. Address,
        // altitude and the two converted values may be null and are bound as SQL NULL. Latitude
        // and longitude are primitives and are always bound.
        stmt.bindLong(1, value.id);
        if (value.address == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        if (value.altitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.altitude);
        }
        final Integer _tmp;
        // The converter returns a boxed Integer, so it is checked for null before binding rather
        // than being unboxed, which would throw.
        _tmp = Converters.travelModeToInt(value.speedType);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = Converters.sizeToInt(value.joystickSize);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    // UPDATE OR ABORT aborts the statement on a constraint conflict instead of replacing rows. The
    // WHERE clause picks the row by its current id.
    this.__updateAdapterOfJoystickLocation = new EntityDeletionOrUpdateAdapter<JoystickLocation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `joystick_location` SET `id` = ?,`address` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`speed_type` = ?,`joystick_size` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JoystickLocation value) {
        stmt.bindLong(1, value.id);
        if (value.address == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address);
        }
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        if (value.altitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.altitude);
        }
        final Integer _tmp;
        _tmp = Converters.travelModeToInt(value.speedType);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = Converters.sizeToInt(value.joystickSize);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // Parameter 8 is the WHERE key. Because it is the same id as parameter 1, the row keeps
        // its id. For example, id 1 gives SET id = 1 … WHERE id = 1.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public long insert(final JoystickLocation location) {
    // Room's check that this blocking method is not called inside a suspending transaction, since
    // it opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the rowid of the written row. The transaction must be marked
      // successful before endTransaction, or the insert is rolled back.
      final long _result = __insertionAdapterOfJoystickLocation.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Placed in finally so the transaction always closes. It commits only if marked successful
      // and rolls back if the adapter threw.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final JoystickLocation location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE and returns a changed-row count, which is ignored here. Updating an
      // id that has no row therefore changes nothing and reports nothing.
      __updateAdapterOfJoystickLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<JoystickLocation> observe() {
    // The query hard-codes id = 1, so only that row is ever observed, whatever ids insert has
    // written.
    final String _sql = "SELECT `joystick_location`.`id` AS `id`, `joystick_location`.`address` AS `address`, `joystick_location`.`latitude` AS `latitude`, `joystick_location`.`longitude` AS `longitude`, `joystick_location`.`altitude` AS `altitude`, `joystick_location`.`speed_type` AS `speed_type`, `joystick_location`.`joystick_size` AS `joystick_size` from joystick_location WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable each time joystick_location is invalidated by a write and posts
    // the result to observers. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"joystick_location"}, false, new Callable<JoystickLocation>() {
      @Override
      public JoystickLocation call() throws Exception {
        // A fresh cursor is opened on every re-run and closed in the finally block, while the
        // statement itself is reused.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name, so a column missing from the result throws here
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfSpeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_type");
          final int _cursorIndexOfJoystickSize = CursorUtil.getColumnIndexOrThrow(_cursor, "joystick_size");
          final JoystickLocation _result;
          // If no row with id 1 exists, observers receive null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAddress;
            // Nullable columns are checked with isNull so that SQL NULL becomes a Java null.
            // Latitude and longitude are read directly because they map to primitives.
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final Double _tmpAltitude;
            if (_cursor.isNull(_cursorIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            }
            final SpeedType _tmpSpeedType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSpeedType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSpeedType);
            }
            // A NULL speed_type reaches the converter as a null Integer, and the converter decides
            // the resulting SpeedType.
            _tmpSpeedType = Converters.intToTravelMode(_tmp);
            final JoystickSize _tmpJoystickSize;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfJoystickSize)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfJoystickSize);
            }
            _tmpJoystickSize = Converters.intToSize(_tmp_1);
            _result = new JoystickLocation(_tmpId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSpeedType,_tmpJoystickSize);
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
        // The statement is released only when the callable is finalized, because the LiveData
        // reuses it for every re-query.
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final Continuation<? super JoystickLocation> $completion) {
    final String _sql = "SELECT `joystick_location`.`id` AS `id`, `joystick_location`.`address` AS `address`, `joystick_location`.`latitude` AS `latitude`, `joystick_location`.`longitude` AS `longitude`, `joystick_location`.`altitude` AS `altitude`, `joystick_location`.`speed_type` AS `speed_type`, `joystick_location`.`joystick_size` AS `joystick_size` from joystick_location WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute runs the callable for the suspending caller and resumes $completion
    // with the row, or with null if id 1 is absent. The false flag means no transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<JoystickLocation>() {
      @Override
      public JoystickLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfSpeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_type");
          final int _cursorIndexOfJoystickSize = CursorUtil.getColumnIndexOrThrow(_cursor, "joystick_size");
          final JoystickLocation _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final Double _tmpAltitude;
            if (_cursor.isNull(_cursorIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            }
            final SpeedType _tmpSpeedType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSpeedType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSpeedType);
            }
            _tmpSpeedType = Converters.intToTravelMode(_tmp);
            final JoystickSize _tmpJoystickSize;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfJoystickSize)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfJoystickSize);
            }
            _tmpJoystickSize = Converters.intToSize(_tmp_1);
            _result = new JoystickLocation(_tmpId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSpeedType,_tmpJoystickSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike in observe, the statement is released right after its single use, because this
          // query runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }
}
