/*
 * Supplies the SQLite side of FakeGpsDatabase. createOpenHelper hands Room a RoomOpenHelper whose
 * delegate creates or drops the three tables and records the identity string.
 * createInvalidationTracker names the same tables, so Room can tell observers which tables
 * changed. Each DAO getter creates its DAO at most once per database object, locking on this, and
 * clearAllTables empties all three tables in one transaction.
 */
package com.miderel.fakegps.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.location.FixedLocationDao;
import app.location.FixedLocationDaoImpl;
import app.location.JoystickLocationDao;
import app.location.JoystickLocationDao_Impl;
import app.location.RouteDao;
import app.location.RoutePathDaoImpl;

/**
 * Room's implementation of FakeGpsDatabase, written by hand as room-compiler would: the schema
 * that the entities and the DAOs' SQL use, and the DAOs, each made on first use. Enums are stored
 * as ordinals and a route's locations as the strings of Converters.
 */
public final class FakeGpsDatabase_Impl extends FakeGpsDatabase {
  /**
   * This string is written into Room's master table when the database is created and compared with
   * the stored value when an existing database is opened. It is passed as both the identity hash
   * and the legacy hash.
   */
  private static final String IDENTITY_HASH = "fixed_locations,joystick_location,route_path/1";

  private volatile FixedLocationDao _fixedLocationDao;

  private volatile JoystickLocationDao _joystickLocationDao;

  private volatile RouteDao _routeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the version in the @Database annotation, so a database already at
    // version 1 is opened without any migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `fixed_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL, `isSelected` INTEGER)");
        // Unlike the other two tables, id has no AUTOINCREMENT here, so whoever inserts a row must
        // supply the id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `joystick_location` (`id` INTEGER NOT NULL, `address` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL, `speed_type` INTEGER, `joystick_size` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `route_path` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_location` TEXT, `end_location` TEXT, `moving_type` INTEGER, `url_data` TEXT, `selected` INTEGER)");
        // The master table and its identity row are created together with the data tables, so
        // later opens find the string to compare.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `fixed_locations`");
        db.execSQL("DROP TABLE IF EXISTS `joystick_location`");
        db.execSQL("DROP TABLE IF EXISTS `route_path`");
      }

      // Nothing more is needed after the first creation, because createAllTables has already built
      // every table.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open connection on the RoomDatabase and sets up the invalidation tracker on
        // that same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The stored tables are never compared with the entities, so any schema found in the file
        // is accepted as it is.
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
    // These names must match the table names in createAllTables, or writes to a missing table
    // would not reach the tracker's observers.
    return new InvalidationTracker(this, "fixed_locations", "joystick_location", "route_path");
  }

  @Override
  public void clearAllTables() {
    // Not allowed on the main thread. The three DELETEs share one transaction, so either all
    // tables are emptied or none are.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fixed_locations`");
      _db.execSQL("DELETE FROM `joystick_location`");
      _db.execSQL("DELETE FROM `route_path`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public FixedLocationDao getFixedLocationDao() {
    // Same lazy pattern in all three getters: the volatile field is read without the lock once it
    // is set, and the check repeated under the lock keeps a second DAO from being made.
    if (_fixedLocationDao == null) {
      synchronized (this) {
        if (_fixedLocationDao == null) {
          _fixedLocationDao = new FixedLocationDaoImpl(this);
        }
      }
    }
    return _fixedLocationDao;
  }

  @Override
  public JoystickLocationDao getJoystickLocationDao() {
    if (_joystickLocationDao == null) {
      synchronized (this) {
        if (_joystickLocationDao == null) {
          _joystickLocationDao = new JoystickLocationDao_Impl(this);
        }
      }
    }
    return _joystickLocationDao;
  }

  @Override
  public RouteDao getRoutePathDao() {
    if (_routeDao == null) {
      synchronized (this) {
        if (_routeDao == null) {
          _routeDao = new RoutePathDaoImpl(this);
        }
      }
    }
    return _routeDao;
  }
}
