/*
 * Runs FixedModeService the way the fixed tab's menu and its notification start and stop it, and
 * checks the fixes posted to the location providers. TestProviderLocationManager is installed as
 * the LocationManager shadow, and lastGps reads the GPS provider's last fix through it.
 * startFromMenu grants mock location through app ops, clicks the start item, takes the service
 * intent the app fired and builds that service under Robolectric, so each test holds the
 * controller and must destroy it itself. startTitle reads the start item's title, which shows
 * whether the tab treats the service as running.
 */
package com.miderel.fakegps.fixed

import com.miderel.fakegps.TestProviderLocationManager
import com.miderel.fakegps.crashesDuring
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Process
import com.miderel.fakegps.R
import com.miderel.fakegps.fixed.FixedTestSupport.app
import com.miderel.fakegps.fixed.FixedTestSupport.fragment
import com.miderel.fakegps.fixed.FixedTestSupport.idle
import com.miderel.fakegps.fixed.FixedTestSupport.rows
import com.miderel.fakegps.fixed.FixedTestSupport.selected
import com.miderel.fakegps.fixed.FixedTestSupport.startApp
import com.miderel.fakegps.fixed.FixedTestSupport.waitFor
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.service.ForceStopServiceReceiver
import com.miderel.fakegps.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocationManager

/** FixedModeService started and stopped as the fixed tab and its notification do. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestProviderLocationManager::class])
class FixedModeServiceTest {
    /**
     * Both are getters, so each read goes to the current test's application and its shadow.
     */
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val shadowLocation get() = org.robolectric.shadow.api.Shadow.extract<TestProviderLocationManager>(locationManager)

    @After
    fun tearDown() = FixedTestSupport.reset()

    /** Start from the menu with this app as the mock-location app; runs the service the menu started. */
    private fun startFromMenu(activity: MainActivity): ServiceController<FixedModeService> {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Marks this app as allowed for mock location; the fixed-tab test with MODE_ERRORED shows
        // the menu then starts no service.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).clickMenuItem(R.id.main_start)
        // The menu only requests the start; the service is built here from that intent and given
        // start id 1.
        val intent = shadowOf(app).nextStartedService
        assertEquals(FixedModeService::class.java.name, intent.component!!.className)
        return Robolectric.buildService(FixedModeService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Reads while holding the shadow's monitor, so the read cannot interleave with other code that
     * synchronizes on the same shadow.
     */
    private fun lastGps(): Location? = synchronized(shadowLocation) { locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) }

    private fun startTitle(activity: MainActivity): String {
        // Idles first so a title change posted to the main looper is applied before the title is
        // read.
        idle()
        return fragment(activity).binding.fixedToolbar.menu.findItem(R.id.main_start).title.toString()
    }

    @Test
    fun menuStartSetsTheSelectedPlaceOnTheTestProvidersAndTheNotificationStops() {
        val activity = startApp()
        val selected = rows().first { it.selected == true }
        val service = startFromMenu(activity)
        // Both the GPS and the network provider must hold a fix before the coordinates are
        // compared.
        waitFor { lastGps() != null && locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null }
        assertEquals(selected.latitude, lastGps()!!.latitude, 0.0)
        assertEquals(selected.longitude, lastGps()!!.longitude, 0.0)
        assertTrue(FixedModeService.isRunning)
        assertEquals(app.getString(R.string.stop), startTitle(activity))

        // The foreground notification is looked up by the id the service posts it under.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(9821)
        // Tapping the notification must reopen MainActivity with the fixed shortcut action in the
        // fragment_extra_action extra.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("com.miderel.fakegps.MODE_FIXED_SHORTCUT_ACTION", opened.getStringExtra("fragment_extra_action"))

        // The notification carries exactly one action, and sending it must stop the fixed service.
        val stop: Notification.Action = notification.actions.single()
        stop.actionIntent.send()
        idle()
        // Robolectric only records the stop request, so the controller is destroyed here to run
        // the service's teardown.
        assertEquals(FixedModeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertFalse(FixedModeService.isRunning)
        // After teardown isRunning is false, no test provider is left and the menu item reads
        // Start again.
        assertTrue(shadowLocation.testProviders.isEmpty())
        assertEquals(app.getString(R.string.start), startTitle(activity))
    }

    @Test
    fun aSecondStartSendsOnlyTheNewlySelectedPlace() {
        val activity = startApp()
        val service = startFromMenu(activity)
        waitFor { lastGps() != null }
        // Picks an unselected row whose latitude differs from the selected one, so the two places
        // can be told apart by latitude alone.
        val other = rows().first { it.selected != true && it.latitude != selected().latitude }
        // Changes the selection in the table directly, blocking the test thread on Dispatchers.IO
        // until the DAO call returns.
        runBlocking(Dispatchers.IO) { FixedTestSupport.dao().setSelected(selected().locationId, other.locationId) }
        // A second start command, with id 2, on the same running service must switch it to the
        // newly selected place.
        service.startCommand(0, 2)
        waitFor { lastGps()!!.latitude == other.latitude }
        // the first start's updates have ended: every later fix is the new place
        repeat(30) {
            // Thirty checks 20 ms apart watch for about 600 ms that no fix of the old place comes
            // back.
            Thread.sleep(20)
            assertEquals(other.latitude, lastGps()!!.latitude, 0.0)
        }
        service.destroy()
    }

    @Test
    fun withoutTheMockLocationRightTheServiceRunsOnWithoutProviders() {
        val activity = startApp()
        // With TestProviderLocationManager.notMockApp set, starting the service must neither crash
        // nor leave any test provider.
        TestProviderLocationManager.notMockApp = true
        lateinit var service: ServiceController<FixedModeService>
        // crashesDuring must report no throwables raised while the block runs.
        assertEquals(emptyList<Throwable>(), crashesDuring {
            service = startFromMenu(activity)
            // The foreground notification shows the service got through its start; twenty idles
            // give any later posted work a chance to fail.
            waitFor { shadowOf(service.get()).lastForegroundNotification != null }
            repeat(20) { idle() }
        })
        assertTrue(FixedModeService.isRunning)
        assertTrue(shadowLocation.testProviders.isEmpty())
        service.destroy()
    }

    @Test
    fun menuStopsARunningService() {
        val activity = startApp()
        val service = startFromMenu(activity)
        waitFor { lastGps() != null }
        // A second click on the same item, now titled Stop, must request the fixed service's stop.
        shadowOf(activity).clickMenuItem(R.id.main_start)
        assertEquals(FixedModeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
    }

    @Test
    fun stopActionOfAnotherModeLeavesTheFixedServiceAlone() {
        // A stop broadcast naming the route mode stops RouteModeService; the following null shows
        // no stop request reached the fixed service.
        ForceStopServiceReceiver().onReceive(app, Intent().putExtra("com.miderel.fakegps.action", "com.miderel.fakegps.route_mode"))
        assertEquals("com.miderel.fakegps.service.RouteModeService", shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(null, shadowOf(app).nextStoppedService)
    }
}
