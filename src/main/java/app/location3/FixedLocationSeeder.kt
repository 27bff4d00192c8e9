/*
 * Seeds the fixed-location table with eight default rows in a fixed order, on the IO dispatcher so
 * database writes stay off the caller's thread.
 */
package app.location3

import android.content.Context
import app.location2.FixedLocation
import com.miderel.fakegps.R
import app.location.FixedLocationDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each row gets 0L as its first value and a name read from a string resource. The ids returned by
 * insertAndReturnId are discarded. Nothing here checks for existing rows, so calling it twice
 * inserts the eight rows twice. The first seven rows end with null and 33; the last one ends with
 * true and 1.
 */
suspend fun insertDefaultFixedLocations(fixedLocationDao: FixedLocationDao, context: Context) {
    withContext(Dispatchers.IO) {
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_1), 40.431908, 116.570374, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_2), 29.9792, 31.1342, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_3), 40.689307, -74.044649, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_4), 45.4351, 12.328043, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_5), 51.5008303, -0.124777, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_6), 35.3605555, 138.7277777, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_7), 48.8583701, 2.2944813, 0.0, null, 33))
        fixedLocationDao.insertAndReturnId(FixedLocation(0L, context.getString(R.string.db_location_default_8), 37.8199286, -122.4782551, 0.0, true, 1))
    }

}
