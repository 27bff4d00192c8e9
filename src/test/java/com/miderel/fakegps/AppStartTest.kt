/*
 * Robolectric checks of a cold start. The first test covers the App instance, the open counter,
 * the bottom tabs, the rewarded-ad flag and the first-run data seeded into the database. The
 * second checks that a shortcut, passed by extra or by action, picks its tab. Every test ends with
 * resetAppSingletons, so the next one gets a fresh database and fresh preferences.
 */
package com.miderel.fakegps

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.ui.MainActivity
import feedback.OpenCounter
import kotlinx.coroutines.runBlocking
import model.JoystickSize
import model.MoveType
import model.SpeedType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetAppSingletons()

    @Test
    fun appStartsShowsTheTabsAndSeedsTheFirstRun() {
        assertTrue(app is App)
        // One open is already counted when the application starts, before any activity exists.
        assertEquals(1, OpenCounter.getInstance(app).count)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(View.VISIBLE, nav.visibility)
        // Four tabs, with the fixed-location tab selected on a plain start.
        assertEquals(4, nav.menu.size())
        assertEquals(R.id.navigation_fixed, nav.selectedItemId)
        // an unpaid start asks for a rewarded ad; its failed load lets a later call try again
        activity.loadRewardedAd()
        assertFalse(activity.isRewardLoading)

        val db = FakeGpsDatabase.getInstance(app)
        // observeForever keeps Room's live queries active without a lifecycle. Their values arrive
        // from Room's threads, so idleUntil polls for them.
        val places = db.fixedLocationDao.getAllNewestFirst().apply { observeForever {} }
        val routes = db.routePathDao.observeAll().apply { observeForever {} }
        // Eight places and three routes are the seeded sizes; waiting for both avoids reading a
        // half-seeded database.
        idleUntil { places.value?.size == 8 && routes.value?.size == 3 }
        // Newest first: the last place inserted is the one seeded as selected.
        assertEquals(app.getString(R.string.db_location_default_8), places.value!![0].address)
        assertEquals(true, places.value!![0].selected)
        // runBlocking lets the test call the DAO's suspending getters directly.
        val route = runBlocking { db.routePathDao.getSelected() }!!
        assertEquals(MoveType.DRIVING, route.movingType)
        assertEquals(app.getString(R.string.db_route_default_3_start), route.startLocation.address)
        val joystick = runBlocking { db.joystickLocationDao.get() }!!
        assertEquals(SpeedType.FLYING, joystick.speedType)
        assertEquals(JoystickSize.SMALL, joystick.joystickSize)
    }

    @Test
    fun shortcutExtraAndActionSelectTheirTab() {
        val byExtra = Intent(app, MainActivity::class.java)
            .putExtra("fragment_extra_action", "com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION")
        val route = Robolectric.buildActivity(MainActivity::class.java, byExtra).setup().get()
        assertEquals(R.id.navigation_route, route.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        // The extra is consumed: MainActivity removes it from its intent after choosing the tab.
        assertTrue(!route.intent.hasExtra("fragment_extra_action"))

        // The shortcut name also works as the intent action, here selecting the joystick tab.
        val byAction = Intent(app, MainActivity::class.java).setAction("com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION")
        val joystick = Robolectric.buildActivity(MainActivity::class.java, byAction).setup().get()
        assertEquals(R.id.navigation_joystick, joystick.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }
}
