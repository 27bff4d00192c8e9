/*
 * Stores and reads `route_path` rows through Room, turning each RoutePath into six columns on
 * write and rebuilding it from a cursor on read. Writes go through one insert adapter and two
 * reusable shared statements, all built once in the constructor against the same RoomDatabase, and
 * each write opens and commits its own transaction. Reads come in three forms: a blocking lookup,
 * LiveData queries that re-run whenever the `route_path` table is invalidated, and a suspending
 * lookup run through CoroutinesRoom. All read paths decode columns the same way: locations through
 * the Converters string decoder, the moving type through Converters.intToCommuteMode, and selected
 * as a nullable Boolean.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import app.location2.FixedLocation;
import app.location2.RoutePath;
import model.MoveType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

/**
 * Holds no per-call state beyond the three prepared write helpers, so one instance serves every
 * caller of the shared database.
 */
public final class RoutePathDaoImpl implements RouteDao {
  /**
   * Every query, transaction and invalidation tracker used here comes from this one database, so
   * all writes and observers refer to the same tables.
   */
  public final RoomDatabase database;

  /**
   * Prepared once and reused by both insert and insertAndReturnId, so both follow the same column
   * order and conflict rule.
   */
  public final EntityInsertionAdapter<RoutePath> insertAdapter;

  /**
   * A SharedSQLiteStatement lets repeated calls reuse one compiled statement; callers must acquire
   * it, bind it and release it after use.
   */
  public final SharedSQLiteStatement updateSelectedStatement;

  public final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Builds the write helpers here and not per call, so their SQL is prepared against this database
   * only once.
   */
  public RoutePathDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RoutePath>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a routeId of 0 as NULL, so a new entity with id 0 never stores the
        // literal id 0. A nonzero id that already exists falls under OR REPLACE, so that row is
        // overwritten rather than causing a conflict error.
        return "INSERT OR REPLACE INTO `route_path` (`id`,`start_location`,`end_location`,`moving_type`,`url_data`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoutePath value) {
        // The placeholder positions 1 to 6 must match the column list in createQuery. Reordering
        // either one without the other would store values in the wrong columns.
        statement.bindLong(1, value.routeId);
        // Locations are stored as text produced by Converters. A null encoding is bound as SQL
        // NULL, because bindString cannot take a null.
        final String _tmp = Converters.encodeFixedLocation(value.startLocation);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.encodeFixedLocation(value.endLocation);
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // The moving type is stored as its enum position
        final MoveType movingType = value.movingType;
        final Integer _tmp_2;
        if (movingType == null) {
          _tmp_2 = null;
        } else {
          // Each ordinal maps to the same number. For example, ordinal 1 binds column 4 as 1. A
          // MoveType with an ordinal above 2 reaches the default branch and throws, so a new enum
          // constant needs a new case here.
          switch (movingType.ordinal()) {
            case 0:
              _tmp_2 = 0;
              break;
            case 1:
              _tmp_2 = 1;
              break;
            case 2:
              _tmp_2 = 2;
              break;
            default:
              throw new NoWhenBranchMatchedException();
          }
        }
        // A null moving type is stored as NULL rather than a number, so on read isNull lets it
        // come back as null instead of 0.
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        if (value.urlData == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.urlData);
        }
        final Boolean selected = value.selected;
        // The three states map to distinct stored values: true to 1, false to 0 and null to NULL.
        // The selected-row queries match only the stored 1.
        final Integer _tmp_3 = selected == null ? null : (selected ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_3);
        }
      }
    };
    // Rewrites the selected column in one statement. The first argument's row gets 0 and the
    // second's gets 1; every other row keeps its value. If both ids are equal, the first WHEN wins
    // and that row ends up 0.
    this.updateSelectedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // First id gets deselected, second id gets selected
        final String _query = "UPDATE  route_path SET selected = CASE id WHEN  ? THEN 0 WHEN ? THEN 1 ELSE selected END ";
        return _query;
      }
    };
    // Shared delete statement, bound with a single id each time it is used.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from route_path WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RoutePath routePath) {
    // Room's check that a blocking call is not made while a suspending transaction is open. It
    // runs before the transaction starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the insert back.
      insertAdapter.insert(routePath);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteById(final long routePathId) {
    database.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens. Release comes after endTransaction in the
    // finally block, so the shared statement is handed back even if execution fails.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, routePathId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * For example, switchSelected(3, 7) sets row 3 to 0 and row 7 to 1 in one UPDATE. Because both
   * changes commit together, observers never see a state where both rows or neither row is
   * selected.
   */
  @Override
  public void switchSelected(final long unselectedId, final long selectedId) {
    database.assertNotSuspendingTransaction();
    // Arguments are bound in SQL order: the first placeholder takes unselectedId and the second
    // takes selectedId. Swapping them would invert which row ends up selected.
    final SupportSQLiteStatement _stmt = updateSelectedStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unselectedId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, selectedId);
    database.beginTransaction();
    try {
      // The statement always runs inside a transaction, so a failure leaves every row's selected
      // value as it was.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSelectedStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RoutePath>> observeAll() {
    final String _sql = "SELECT `route_path`.`id` AS `id`, `route_path`.`start_location` AS `start_location`, `route_path`.`end_location` AS `end_location`, `route_path`.`moving_type` AS `moving_type`, `route_path`.`url_data` AS `url_data`, `route_path`.`selected` AS `selected` FROM route_path ORDER BY id DESC";
    // Acquired once per call to observeAll and reused on every re-run of the query. For that
    // reason it is released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which writes trigger a re-query. The false
    // flag runs the query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"route_path"}, false, new Callable<List<RoutePath>>() {
      @Override
      public List<RoutePath> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if the SELECT aliases and these names ever drift
          // apart.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location");
          final int _cursorIndexOfEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location");
          final int _cursorIndexOfMovingType = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_type");
          final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "url_data");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // The cursor's row count sizes the list up front. An empty table yields an empty list,
          // not null.
          final List<RoutePath> _result = new ArrayList<RoutePath>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoutePath _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final FixedLocation _tmpStartLocation;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartLocation);
            _tmpStartLocation = Converters.decodeFixedLocation(_tmp);
            final FixedLocation _tmpEndLocation;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
            _tmpEndLocation = Converters.decodeFixedLocation(_tmp_1);
            final MoveType _tmpMovingType;
            final Integer _tmp_2;
            // isNull is checked first because getInt would return 0 for NULL, and 0 is a valid
            // stored move type.
            if (_cursor.isNull(_cursorIndexOfMovingType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMovingType);
            }
            // The stored integer, or null, goes to the converter. Writes store ordinals 0 to 2, so
            // the converter must accept that range.
            _tmpMovingType = Converters.intToCommuteMode(_tmp_2);
            final String _tmpUrlData;
            _tmpUrlData = _cursor.getString(_cursorIndexOfUrlData);
            final Boolean _tmpSelected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
            }
            // Any nonzero stored value reads as true. For example, 1 gives true, 0 gives false and
            // NULL gives null.
            _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
            _item = new RoutePath(_tmpId,_tmpStartLocation,_tmpEndLocation,_tmpMovingType,_tmpUrlData,_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed per run, but the statement stays acquired for later runs of the
          // LiveData.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public RoutePath getById(final long routePathId) {
    final String _sql = "SELECT `route_path`.`id` AS `id`, `route_path`.`start_location` AS `start_location`, `route_path`.`end_location` AS `end_location`, `route_path`.`moving_type` AS `moving_type`, `route_path`.`url_data` AS `url_data`, `route_path`.`selected` AS `selected` from route_path WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePathId);
    // The assertion comes after binding but before any database access, so a misuse is rejected
    // before the query runs.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location");
      final int _cursorIndexOfEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location");
      final int _cursorIndexOfMovingType = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_type");
      final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "url_data");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final RoutePath _result;
      // moveToFirst returns false on an empty result, which is the only path to a null result.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final FixedLocation _tmpStartLocation;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStartLocation);
        _tmpStartLocation = Converters.decodeFixedLocation(_tmp);
        final FixedLocation _tmpEndLocation;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
        _tmpEndLocation = Converters.decodeFixedLocation(_tmp_1);
        final MoveType _tmpMovingType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMovingType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfMovingType);
        }
        _tmpMovingType = Converters.intToCommuteMode(_tmp_2);
        final String _tmpUrlData;
        _tmpUrlData = _cursor.getString(_cursorIndexOfUrlData);
        final Boolean _tmpSelected;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        }
        _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
        _result = new RoutePath(_tmpId,_tmpStartLocation,_tmpEndLocation,_tmpMovingType,_tmpUrlData,_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This is a one-shot query, so its statement is released right after the cursor closes,
      // unlike the LiveData variants.
      _statement.release();
    }
  }

  @Override
  public LiveData<RoutePath> observeById(final long routePathId) {
    final String _sql = "SELECT `route_path`.`id` AS `id`, `route_path`.`start_location` AS `start_location`, `route_path`.`end_location` AS `end_location`, `route_path`.`moving_type` AS `moving_type`, `route_path`.`url_data` AS `url_data`, `route_path`.`selected` AS `selected` from route_path WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePathId);
    // The whole table is watched, so changes to other rows also trigger a re-run of this
    // single-row query.
    return database.getInvalidationTracker().createLiveData(new String[]{"route_path"}, false, new Callable<RoutePath>() {
      @Override
      public RoutePath call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location");
          final int _cursorIndexOfEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location");
          final int _cursorIndexOfMovingType = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_type");
          final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "url_data");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final RoutePath _result;
          // A missing row gives null rather than an error, so observers must handle null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final FixedLocation _tmpStartLocation;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartLocation);
            _tmpStartLocation = Converters.decodeFixedLocation(_tmp);
            final FixedLocation _tmpEndLocation;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
            _tmpEndLocation = Converters.decodeFixedLocation(_tmp_1);
            final MoveType _tmpMovingType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMovingType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMovingType);
            }
            _tmpMovingType = Converters.intToCommuteMode(_tmp_2);
            final String _tmpUrlData;
            _tmpUrlData = _cursor.getString(_cursorIndexOfUrlData);
            final Boolean _tmpSelected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
            }
            _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
            _result = new RoutePath(_tmpId,_tmpStartLocation,_tmpEndLocation,_tmpMovingType,_tmpUrlData,_tmpSelected);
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

  @Override
  public LiveData<RoutePath> observeSelected() {
    // Matches only a stored 1. A row whose selected is NULL or 0 never appears here.
    final String _sql = "SELECT `route_path`.`id` AS `id`, `route_path`.`start_location` AS `start_location`, `route_path`.`end_location` AS `end_location`, `route_path`.`moving_type` AS `moving_type`, `route_path`.`url_data` AS `url_data`, `route_path`.`selected` AS `selected` from route_path WHERE selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"route_path"}, false, new Callable<RoutePath>() {
      @Override
      public RoutePath call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location");
          final int _cursorIndexOfEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location");
          final int _cursorIndexOfMovingType = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_type");
          final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "url_data");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final RoutePath _result;
          // Only the first matching row is read, even if several rows match.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final FixedLocation _tmpStartLocation;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartLocation);
            _tmpStartLocation = Converters.decodeFixedLocation(_tmp);
            final FixedLocation _tmpEndLocation;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
            _tmpEndLocation = Converters.decodeFixedLocation(_tmp_1);
            final MoveType _tmpMovingType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMovingType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMovingType);
            }
            _tmpMovingType = Converters.intToCommuteMode(_tmp_2);
            final String _tmpUrlData;
            _tmpUrlData = _cursor.getString(_cursorIndexOfUrlData);
            final Boolean _tmpSelected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
            }
            _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
            _result = new RoutePath(_tmpId,_tmpStartLocation,_tmpEndLocation,_tmpMovingType,_tmpUrlData,_tmpSelected);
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

  @Override
  public Object getSelected(final Continuation<? super RoutePath> $completion) {
    final String _sql = "SELECT `route_path`.`id` AS `id`, `route_path`.`start_location` AS `start_location`, `route_path`.`end_location` AS `end_location`, `route_path`.`moving_type` AS `moving_type`, `route_path`.`url_data` AS `url_data`, `route_path`.`selected` AS `selected` from route_path WHERE selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means no transaction is opened around this read.
    return CoroutinesRoom.execute(database, false, new Callable<RoutePath>() {
      @Override
      public RoutePath call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "start_location");
          final int _cursorIndexOfEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "end_location");
          final int _cursorIndexOfMovingType = CursorUtil.getColumnIndexOrThrow(_cursor, "moving_type");
          final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "url_data");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final RoutePath _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final FixedLocation _tmpStartLocation;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartLocation);
            _tmpStartLocation = Converters.decodeFixedLocation(_tmp);
            final FixedLocation _tmpEndLocation;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
            _tmpEndLocation = Converters.decodeFixedLocation(_tmp_1);
            final MoveType _tmpMovingType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMovingType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfMovingType);
            }
            _tmpMovingType = Converters.intToCommuteMode(_tmp_2);
            final String _tmpUrlData;
            _tmpUrlData = _cursor.getString(_cursorIndexOfUrlData);
            final Boolean _tmpSelected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
            }
            _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
            _result = new RoutePath(_tmpId,_tmpStartLocation,_tmpEndLocation,_tmpMovingType,_tmpUrlData,_tmpSelected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside the callable's finally block, so it is returned once
          // the query finishes, even if it throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public long insertAndReturnId(final RoutePath entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      // The value is returned only after setTransactionSuccessful, so endTransaction in the
      // finally block commits the row before the caller gets the id.
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
