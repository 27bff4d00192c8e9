package com.miderel.fakegps.db

import com.miderel.fakegps.resetAppSingletons
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.database.DatabaseHolder
import app.location.RouteDao
import app.location3.DefaultRouteInserter
import app.location3.insertDefaultFixedLocations
import app.location3.insertDefaultJoystickStartingPoint
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.JoystickSize
import model.MoveType
import model.SpeedType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatabaseSeedingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = FakeGpsDatabase.getInstance(app)

    @After
    fun forgetDatabase() {
        // getInstance keeps one database for the process; the next test opens its own.
        resetAppSingletons()
    }

    // Room computes LiveData on its own executor and posts to the main looper.
    private fun <T> LiveData<T>.await(): T {
        val values = mutableListOf<T>()
        val observer = Observer<T> { values += it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return values.first()
    }

    private fun seed() = runBlocking {
        val holder = DatabaseHolder<RouteDao>()
        holder.value = db.routePathDao
        insertDefaultFixedLocations(db.fixedLocationDao, app)
        DefaultRouteInserter(holder, app).insert()
        insertDefaultJoystickStartingPoint(db.joystickLocationDao, app)
    }

    @Test
    fun firstRunSeedsLocationsRoutesAndJoystickStart() {
        seed()
        val fixed = db.fixedLocationDao.getAllNewestFirst().await()
        assertEquals(8, fixed.size)
        // Newest first: the last one inserted is the one seeded as selected.
        assertEquals(app.getString(R.string.db_location_default_8), fixed[0].address)
        assertEquals(fixed[0].locationId, runBlocking { db.fixedLocationDao.getSelected() }!!.locationId)
        assertEquals(3, db.routePathDao.observeAll().await().size)
        val route = runBlocking { db.routePathDao.getSelected() }!!
        assertEquals(MoveType.DRIVING, route.movingType)
        assertEquals(app.getString(R.string.db_route_default_3_start), route.startLocation.address)
        assertEquals(40.7579747, route.startLocation.latitude, 0.0)
        val joystick = runBlocking { db.joystickLocationDao.get() }!!
        assertEquals(SpeedType.FLYING, joystick.speedType)
        assertEquals(JoystickSize.SMALL, joystick.joystickSize)
    }

    @Test
    fun selectingALocationDeselectsThePreviousOne() {
        seed()
        val fixed = db.fixedLocationDao.getAllNewestFirst().await()
        runBlocking(Dispatchers.IO) { db.fixedLocationDao.setSelected(fixed[0].locationId, fixed[7].locationId) }
        val selected = db.fixedLocationDao.getAllNewestFirst().await().filter { it.selected == true }
        assertEquals(listOf(fixed[7].locationId), selected.map { it.locationId })
    }

    @Test
    fun joystickUpdateRewritesTheStartingPoint() {
        seed()
        val start = runBlocking { db.joystickLocationDao.get() }!!
        start.speedType = SpeedType.WALKING
        start.joystickSize = JoystickSize.LARGE
        runBlocking(Dispatchers.IO) { db.joystickLocationDao.update(start) }
        assertEquals(start, db.joystickLocationDao.observe().await())
    }
}
