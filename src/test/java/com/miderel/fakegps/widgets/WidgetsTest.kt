/*
 * Robolectric tests that run the app's widget providers, their start/stop service and its boot and
 * stop receivers, then check what the shadowed framework recorded: widget text, started and
 * stopped services, started activities and the latest toast. Setup makes location mocking possible
 * and seeds one fixed location, one route and one joystick location for the widgets to show. The
 * static isRunning flags of the three mode services are the mode state the widgets and receivers
 * read. Tests set these flags before rendering or tapping, and stopAll clears them. Robolectric's
 * queues of started and stopped services are consumed in order, so each check pops the next entry.
 */
package com.miderel.fakegps.widgets

import android.Manifest
import android.app.AppOpsManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.location2.FixedLocation
import app.location2.JoystickLocation
import app.location2.RoutePath
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.resetAppSingletons
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.service.JoystickModeService
import com.miderel.fakegps.service.RouteModeService
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.widget.AllWidgetsProvider
import com.miderel.fakegps.widget.FixedWidgetProvider
import com.miderel.fakegps.widget.HandleWidgetStartStopService
import com.miderel.fakegps.widget.JoystickWidgetProvider
import com.miderel.fakegps.widget.RouteWidgetProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.JoystickSize
import model.MoveType
import model.SpeedType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The home-screen widgets, their start/stop service and the boot and stop receivers, run in the
 * installed app.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's widget manager, which creates widget instances for a provider and
     * renders their views.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun allowMocking() {
        resetAppSingletons()
        // Location permission, the mock-location app-op for this uid and package, and an enabled
        // GPS provider are all given, so in the tests below a mode can be refused only for the
        // premium reason.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val db = FakeGpsDatabase.getInstance(app)
        val start = FixedLocation(0, "Start street", 1.0, 2.0, null, false)
        val end = FixedLocation(0, "End street", 1.5, 2.5, null, false)
        // Blocks until the three inserts finish on the IO dispatcher, so the rows exist before any
        // test renders a widget. The true flags mark the fixed location and the route that the
        // widgets are expected to show.
        runBlocking(Dispatchers.IO) {
            db.fixedLocationDao.insert(FixedLocation(0, "Fixed square", 3.0, 4.0, null, true))
            db.routePathDao.insert(RoutePath(0, start, end, MoveType.WALKING, "{}", true))
            db.joystickLocationDao.insert(JoystickLocation(1, "Joystick park", 5.0, 6.0, null, SpeedType.WALKING, JoystickSize.MEDIUM))
        }
    }

    @After
    fun stopAll() {
        // The flags are static and outlive a test; one left true would turn the next test's start
        // tap into a stop.
        FixedModeService.isRunning = false
        RouteModeService.isRunning = false
        JoystickModeService.isRunning = false
    }

    /**
     * createWidget runs the provider for a new widget id and getViewFor gives the resulting view,
     * so the text is read as it stood when the widget was created.
     */
    private fun widget(provider: Class<out AppWidgetProvider>, layout: Int): View =
        widgets.getViewFor(widgets.createWidget(provider, layout))

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps a start button and runs the service that its pending intent starts. */
    private fun tapStart(view: View, id: Int) {
        // A click on a view with a pending intent is only recorded. The service intent is popped
        // from the queue, checked and then run by hand with onStartCommand(flags 0, startId 1), so
        // whatever that service starts, stops or toasts is what the caller reads next.
        view.findViewById<View>(id).performClick()
        val intent = shadowOf(app).nextStartedService
        assertEquals(HandleWidgetStartStopService::class.java.name, intent.component!!.className)
        Robolectric.buildService(HandleWidgetStartStopService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun eachWidgetShowsTheSelectedRowsAndTheModeState() {
        // Set before rendering because each widget's text is fixed when it is created; the fixed
        // button should then read On and the route button Off.
        FixedModeService.isRunning = true
        val all = widget(AllWidgetsProvider::class.java, R.layout.widget_all)
        assertEquals("Fixed square", text(all, R.id.allWidgetFixedAddress))
        assertEquals("Start street", text(all, R.id.allWidgetRouteAddress1))
        assertEquals("End street", text(all, R.id.allWidgetRouteAddress2))
        assertEquals("Joystick park", text(all, R.id.allWidgetJoystickAddress))
        assertEquals("On", text(all, R.id.allWidgetFixedStartBtn))
        assertEquals("Off", text(all, R.id.allWidgetRouteStartBtn))

        // The single-mode layouts reuse the view ids of the all-widgets layout.
        assertEquals("On", text(widget(FixedWidgetProvider::class.java, R.layout.widget_fixed), R.id.allWidgetFixedStartBtn))
        val route = widget(RouteWidgetProvider::class.java, R.layout.widget_route)
        assertEquals("End street", text(route, R.id.allWidgetRouteAddress2))
        assertEquals("Off", text(route, R.id.allWidgetRouteStartBtn))
        assertEquals("Joystick park", text(widget(JoystickWidgetProvider::class.java, R.layout.widget_joystick), R.id.allWidgetJoystickAddress))
    }

    @Test
    fun startButtonStartsFixedButRefusesRouteAndJoystickWithoutPremium() {
        val all = widget(AllWidgetsProvider::class.java, R.layout.widget_all)
        tapStart(all, R.id.allWidgetFixedStartBtn)
        // This is the service HandleWidgetStartStopService started, because tapStart already
        // popped the widget's own intent.
        assertEquals(FixedModeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The expected refusal is the widget cannot-start text, then a colon and a space, then the
        // premium reason; setup grants no premium.
        val refused = app.getString(R.string.widget_cannot_start) + ": " + app.getString(R.string.boot_premium_feature)
        tapStart(all, R.id.allWidgetRouteStartBtn)
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        tapStart(all, R.id.allWidgetJoystickStartBtn)
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun startButtonStopsTheRunningMode() {
        // With Fixed already running, the same button stops it, so a stopped service is expected
        // and no started one.
        FixedModeService.isRunning = true
        tapStart(widget(FixedWidgetProvider::class.java, R.layout.widget_fixed), R.id.allWidgetFixedStartBtn)
        assertEquals(FixedModeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun tapOpensTheMainScreenOnTheModesTab() {
        widget(RouteWidgetProvider::class.java, R.layout.widget_route).findViewById<View>(R.id.allWidgetRouteOpenFragment).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // This is the action string the widget hands to MainActivity, which is expected to select
        // the route tab once set up.
        assertEquals("com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION", intent.getStringExtra("fragment_extra_action"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(R.id.navigation_route, main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    private fun boot(mode: String) {
        // commit writes synchronously, so the boot receiver reads start_on_boot and the mode when
        // it runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("start_on_boot", true).putString("service_mode", mode).commit()
        // The broadcast goes only to this package and is delivered when the main looper is idled.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootRestartsTheLastMode() {
        boot("FIXED")
        assertEquals(FixedModeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun bootReportsWhyItCannotRestart() {
        // ROUTE needs premium, so nothing starts, and the toast gives the same reason behind the
        // boot text rather than the widget text.
        boot("ROUTE")
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(app.getString(R.string.boot_cannot_start) + ": " + app.getString(R.string.boot_premium_feature), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stopReceiverStopsTheNamedMode() {
        RouteModeService.isRunning = true
        // An intent whose action is the mode name reaches the stop receiver, which is expected to
        // stop RouteModeService because its flag is true.
        app.sendBroadcast(Intent("route").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RouteModeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
