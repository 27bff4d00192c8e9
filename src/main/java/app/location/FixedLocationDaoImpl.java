/*
 * Room-backed implementation of FixedLocationDao for the fixed_locations table. Writes go through
 * one insertion adapter and two reusable prepared statements built in the constructor, each run
 * inside its own database transaction and released or ended in a finally block. Reads map cursor
 * rows to FixedLocation by column name the same way in every method: getById reads on the calling
 * thread, getSelected runs as a suspending call, and the three LiveData queries re-run whenever
 * the invalidation tracker reports a change to fixed_locations. All methods share the single
 * RoomDatabase passed to the constructor.
 */
package app.location;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import app.location2.FixedLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FixedLocationDaoImpl implements FixedLocationDao {
    /**
     * Database every statement and query runs against; it also supplies transactions and the
     * invalidation tracker.
     */
    public final RoomDatabase __db;

    /**
     * Compiles and binds the INSERT OR REPLACE statement that both insert methods use.
     */
    public final EntityInsertionAdapter<FixedLocation> __insertAdapterOfFixedLocation;

    /**
     * Reusable compiled UPDATE for setSelected; acquire hands out the statement and release
     * returns it for the next call.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetSelected;

    /**
     * Reusable compiled DELETE for deleteById, acquired and released the same way.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public FixedLocationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // createQuery supplies the SQL and bind fills in one statement per inserted object.
        this.__insertAdapterOfFixedLocation = new EntityInsertionAdapter<FixedLocation>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a FixedLocation whose locationId is 0
                // is inserted with a NULL id rather than 0; any other id is written as given, and
                // OR REPLACE then overwrites an existing row with that id.
                return "INSERT OR REPLACE INTO `fixed_locations` (`id`,`address`,`latitude`,`longitude`,`altitude`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FixedLocation value) {
                // Bind indexes 1 to 6 follow the column list in createQuery, so reordering either
                // side requires changing both.
                stmt.bindLong(1, value.locationId);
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
                // The Boolean selection is stored as an integer: true becomes 1, false becomes 0,
                // and null stays NULL in the column.
                _tmp = value.selected == null ? null : (value.selected ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
            }
        };
        this.__preparedStmtOfSetSelected = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder takes oldId and the second newId; setSelected binds them
                // in that order.
                final String _query = "UPDATE  fixed_locations SET isSelected = CASE id WHEN  ? THEN 0 WHEN ? THEN 1 ELSE isSelected END ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from fixed_locations WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteById(long key) {
        // Throws if a suspending transaction is active on this thread.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, key);
        // The statement is bound before the transaction starts; release in finally returns it to
        // the shared pool even when the delete throws, and an id that matches no row simply
        // deletes nothing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void setSelected(long oldId, long newId) {
        // Same suspending-transaction check as deleteById.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelected.acquire();
        int _argIndex = 1;
        // Example: oldId 3 and newId 7 bind as 3 then 7, so row 3 gets isSelected 0, row 7 gets 1,
        // and every other row is rewritten with its current value because the UPDATE has no WHERE
        // clause.
        _stmt.bindLong(_argIndex, oldId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, newId);
        __db.beginTransaction();
        try {
            // The row count that executeUpdateDelete returns is discarded; ids that match no row
            // leave the table unchanged without an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSelected.release(_stmt);
        }
    }

    @Override
    public FixedLocation getById(long id) {
        final String _sql = "SELECT `fixed_locations`.`id` AS `id`, `fixed_locations`.`address` AS `address`, `fixed_locations`.`latitude` AS `latitude`, `fixed_locations`.`longitude` AS `longitude`, `fixed_locations`.`altitude` AS `altitude`, `fixed_locations`.`isSelected` AS `isSelected` from fixed_locations WHERE id = ?";
        // The second argument is the number of bind placeholders in the SQL, here the single id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final FixedLocation _result;
        // Runs synchronously on the calling thread and returns the cursor that the finally block
        // closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, and getColumnIndexOrThrow
            // fails if the result lacks any of the six columns.
            final int _cursorIndexOfLocationIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAddressColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfIsSelectedColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            // Only the first row is read; when no row has this id the method returns null rather
            // than throwing.
            if(_cursor.moveToFirst()) {
                final long _tmpLocationId;
                _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationIdColumnIndex);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddressColumnIndex);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitudeColumnIndex);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitudeColumnIndex);
                final Double _tmpAltitude;
                // altitude and isSelected are nullable, so each is checked with isNull first to
                // keep a NULL column as null instead of a number.
                if (_cursor.isNull(_cursorIndexOfAltitudeColumnIndex)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitudeColumnIndex);
                }
                final Boolean _tmpSelected;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSelectedColumnIndex)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSelectedColumnIndex);
                }
                // Any non-zero integer counts as selected, so a stored 2 reads as true and 0 as
                // false.
                _tmpSelected = _tmp == null ? null : _tmp != 0;
                // Constructor arguments follow the column order id, address, latitude, longitude,
                // altitude, isSelected.
                _result = new FixedLocation(_tmpLocationId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSelected);
            } else {
                _result = null;
            }
        } finally {
            // Cursor and statement are both released here because getById runs once; the LiveData
            // methods instead keep their statement.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public LiveData<List<FixedLocation>> getAllNewestFirst() {
        final String _sql = "SELECT `fixed_locations`.`id` AS `id`, `fixed_locations`.`address` AS `address`, `fixed_locations`.`latitude` AS `latitude`, `fixed_locations`.`longitude` AS `longitude`, `fixed_locations`.`altitude` AS `altitude`, `fixed_locations`.`isSelected` AS `isSelected` FROM fixed_locations ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData re-runs call on a background executor whenever fixed_locations changes
        // while it is observed; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"fixed_locations"}, false, new Callable<List<FixedLocation>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<FixedLocation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLocationIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAddressColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfAltitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
                    final int _cursorIndexOfIsSelectedColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    // Sized from the cursor's row count; an empty table yields an empty list,
                    // never null.
                    final List<FixedLocation> _result = new ArrayList<FixedLocation>(_cursor.getCount());
                    // Rows arrive in descending id order from the SQL, and the list keeps that
                    // order.
                    while(_cursor.moveToNext()) {
                        final FixedLocation _item;
                        final long _tmpLocationId;
                        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationIdColumnIndex);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddressColumnIndex);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitudeColumnIndex);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitudeColumnIndex);
                        final Double _tmpAltitude;
                        if (_cursor.isNull(_cursorIndexOfAltitudeColumnIndex)) {
                            _tmpAltitude = null;
                        } else {
                            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitudeColumnIndex);
                        }
                        final Boolean _tmpSelected;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsSelectedColumnIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsSelectedColumnIndex);
                        }
                        _tmpSelected = _tmp == null ? null : _tmp != 0;
                        _item = new FixedLocation(_tmpLocationId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSelected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the statement stays bound for the
                    // next invalidation.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<FixedLocation> observeById(long id) {
        final String _sql = "SELECT `fixed_locations`.`id` AS `id`, `fixed_locations`.`address` AS `address`, `fixed_locations`.`latitude` AS `latitude`, `fixed_locations`.`longitude` AS `longitude`, `fixed_locations`.`altitude` AS `altitude`, `fixed_locations`.`isSelected` AS `isSelected` from fixed_locations WHERE id = ?";
        // The id is bound once here, so the returned LiveData keeps tracking that same id;
        // observing another id needs a new call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Any write to fixed_locations, not only to this row, triggers a re-query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"fixed_locations"}, false, new Callable<FixedLocation>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public FixedLocation call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLocationIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAddressColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfAltitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
                    final int _cursorIndexOfIsSelectedColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final FixedLocation _result;
                    if(_cursor.moveToFirst()) {
                        final long _tmpLocationId;
                        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationIdColumnIndex);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddressColumnIndex);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitudeColumnIndex);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitudeColumnIndex);
                        final Double _tmpAltitude;
                        if (_cursor.isNull(_cursorIndexOfAltitudeColumnIndex)) {
                            _tmpAltitude = null;
                        } else {
                            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitudeColumnIndex);
                        }
                        final Boolean _tmpSelected;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsSelectedColumnIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsSelectedColumnIndex);
                        }
                        _tmpSelected = _tmp == null ? null : _tmp != 0;
                        _result = new FixedLocation(_tmpLocationId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSelected);
                    } else {
                        // An absent or deleted row is emitted as null, so observers receive null
                        // rather than no update.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void insert(FixedLocation it) {
        __db.assertNotSuspendingTransaction();
        // The adapter runs inside a transaction that commits only if insert returns normally; an
        // exception skips setTransactionSuccessful, and the endTransaction in finally then rolls
        // it back.
        __db.beginTransaction();
        try {
            __insertAdapterOfFixedLocation.insert(it);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertAndReturnId(FixedLocation it) {
        __db.assertNotSuspendingTransaction();
        long _result;
        // Same transaction handling as insert; the id is assigned inside the try and returned only
        // after the transaction has ended.
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted or replacing row.
            _result = __insertAdapterOfFixedLocation.insertAndReturnId(it);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    @Override
    public Object getSelected(Continuation<? super FixedLocation> $completion) {
        final String _sql = "SELECT `fixed_locations`.`id` AS `id`, `fixed_locations`.`address` AS `address`, `fixed_locations`.`latitude` AS `latitude`, `fixed_locations`.`longitude` AS `longitude`, `fixed_locations`.`altitude` AS `altitude`, `fixed_locations`.`isSelected` AS `isSelected` from fixed_locations WHERE isSelected = 1";
        // One-shot statement: unlike in the LiveData queries, it is released in the finally of
        // call after a single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // CoroutinesRoom.execute suspends the caller while the callable runs, then resumes the
        // continuation with its result.
        return CoroutinesRoom.execute(__db, false, new Callable<FixedLocation>() {
            @Override
            public FixedLocation call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLocationIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAddressColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfAltitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
                    final int _cursorIndexOfIsSelectedColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final FixedLocation _result;
                    // If no row has isSelected = 1 the result is null; if several do, only the
                    // first returned row is used.
                    if(_cursor.moveToFirst()) {
                        final long _tmpLocationId;
                        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationIdColumnIndex);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddressColumnIndex);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitudeColumnIndex);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitudeColumnIndex);
                        final Double _tmpAltitude;
                        if (_cursor.isNull(_cursorIndexOfAltitudeColumnIndex)) {
                            _tmpAltitude = null;
                        } else {
                            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitudeColumnIndex);
                        }
                        final Boolean _tmpSelected;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsSelectedColumnIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsSelectedColumnIndex);
                        }
                        _tmpSelected = _tmp == null ? null : _tmp != 0;
                        _result = new FixedLocation(_tmpLocationId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSelected);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<FixedLocation> observeSelected() {
        final String _sql = "SELECT `fixed_locations`.`id` AS `id`, `fixed_locations`.`address` AS `address`, `fixed_locations`.`latitude` AS `latitude`, `fixed_locations`.`longitude` AS `longitude`, `fixed_locations`.`altitude` AS `altitude`, `fixed_locations`.`isSelected` AS `isSelected` from fixed_locations WHERE isSelected = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-queries after any change to fixed_locations, so after a setSelected call observers
        // receive the newly selected row, or null when none is selected.
        return __db.getInvalidationTracker().createLiveData(new String[]{"fixed_locations"}, false, new Callable<FixedLocation>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public FixedLocation call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLocationIdColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAddressColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLatitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfAltitudeColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
                    final int _cursorIndexOfIsSelectedColumnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final FixedLocation _result;
                    // Same row mapping as getSelected; the first selected row wins when more than
                    // one matches.
                    if(_cursor.moveToFirst()) {
                        final long _tmpLocationId;
                        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationIdColumnIndex);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddressColumnIndex);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitudeColumnIndex);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitudeColumnIndex);
                        final Double _tmpAltitude;
                        if (_cursor.isNull(_cursorIndexOfAltitudeColumnIndex)) {
                            _tmpAltitude = null;
                        } else {
                            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitudeColumnIndex);
                        }
                        final Boolean _tmpSelected;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsSelectedColumnIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsSelectedColumnIndex);
                        }
                        _tmpSelected = _tmp == null ? null : _tmp != 0;
                        _result = new FixedLocation(_tmpLocationId,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpSelected);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
