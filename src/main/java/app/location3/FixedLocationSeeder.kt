package app.location3

import android.content.Context
import app.location2.FixedLocation
import com.miderel.fakegps.R
import app.location.FixedLocationDao
import kotlinx.coroutines.withContext

/**
 * Seeds eight fixed locations; nothing here checks for existing rows, so callers decide when to
 * run it.
 */
suspend fun insertDefaultFixedLocations(fixedLocationDao: FixedLocationDao, context: Context) {
    withContext(p1.i0.b) {
        // Coordinates are latitude then longitude in decimal degrees; negative longitude is west.
        // Altitude is zero for all.
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_1), latitude = 40.431908, longitude = 116.570374, altitude = 0.0))
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_2), latitude = 29.9792, longitude = 31.1342, altitude = 0.0))
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_3), latitude = 40.689307, longitude = -74.044649, altitude = 0.0))
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_4), latitude = 45.4351, longitude = 12.328043, altitude = 0.0))
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_5), latitude = 51.5008303, longitude = -0.124777, altitude = 0.0))
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_6), latitude = 35.3605555, longitude = 138.7277777, altitude = 0.0))
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_7), latitude = 48.8583701, longitude = 2.2944813, altitude = 0.0))
        // Only this last entry is preselected, so the seeded set has exactly one selected
        // location.
        fixedLocationDao.insertAndReturnId(FixedLocation(address = context.getString(R.string.db_location_default_8), latitude = 37.8199286, longitude = -122.4782551, altitude = 0.0, isSelected = true))
    }

}
