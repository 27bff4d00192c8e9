/*
 * Builds one Room database lazily through getInstance, with a table each for fixed locations, the
 * joystick starting point and routes, and gives out one DAO per table. getDatabase and
 * fixedLocationDao are aliases that return the same objects as getInstance and
 * getFixedLocationDao.
 */
package com.miderel.fakegps.data.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.converters.Converters;
import app.location.FixedLocationDao;
import app.location.JoystickLocationDao;
import app.location.RouteDao;
import app.location2.FixedLocation;
import app.location2.JoystickLocation;
import app.location2.RoutePath;

/**
 * The app's database: the fixed locations, the joystick starting point and the routes. Its
 * implementation is FakeGpsDatabase_Impl. One instance serves the whole process.
 */
@Database(entities = {FixedLocation.class, JoystickLocation.class, RoutePath.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class FakeGpsDatabase extends RoomDatabase {
    private static volatile FakeGpsDatabase INSTANCE;

    public abstract FixedLocationDao getFixedLocationDao();

    public abstract JoystickLocationDao getJoystickLocationDao();

    public abstract RouteDao getRoutePathDao();

    public final FixedLocationDao fixedLocationDao() {
        return getFixedLocationDao();
    }

    // Double-checked locking: the volatile INSTANCE lets callers skip the lock once the database
    // is built, and the second null check under the lock stops two threads from each building a
    // database.
    public static FakeGpsDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (FakeGpsDatabase.class) {
                if (INSTANCE == null) {
                    // Passing the application context means the single instance does not keep
                    // alive the Activity or Service that first asked for it.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), FakeGpsDatabase.class, "fake_gps_database").build();
                }
            }
        }
        return INSTANCE;
    }

    public static FakeGpsDatabase getDatabase(Context context) {
        return getInstance(context);
    }
}
