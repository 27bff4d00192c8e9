/*
 * Drives the joystick feature from MainActivity's launch under Robolectric. Each test builds the
 * activity, waits until the first run has stored the joystick row, switches to the joystick tab,
 * and then clicks cards, menu items, the FAB or the overlay's joystick view. Results are read back
 * in three ways: from the Room DAO through row(), from the GPS provider's last known location, and
 * from Robolectric shadows of dialogs, windows, services and started activities. Premium tests
 * record the purchase before the activity is built, so the gate is already open on the first
 * start.
 */
package com.miderel.fakegps.joystick

import com.miderel.fakegps.AnsweringGeocoder
import com.miderel.fakegps.TestProviderLocationManager
import com.miderel.fakegps.idleUntil
import com.miderel.fakegps.resetAppSingletons
import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingRepository
import app.location2.JoystickLocation
import com.android.billingclient.api.TestPurchases
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.miderel.fakegps.R
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.service.JoystickModeService
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.ui.joystick.ChangeJoystickStartingPointOnMapActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.JoystickSize
import model.SpeedType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import settings.AppPreferences
import java.util.Locale

/**
 * The joystick tab, the starting point screen and the joystick service, run from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class, TestProviderLocationManager::class])
class JoystickModeTest {
    /**
     * These are getters, not stored values, so dao calls getInstance on every use and follows
     * whatever database instance that returns after the singletons are reset.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = FakeGpsDatabase.getInstance(app).joystickLocationDao

    @Before
    fun allowMockLocation() {
        // every lookup answers one address in Paris
        AnsweringGeocoder.answers = listOf(Address(Locale.US).apply {
            // The tests below expect this line back as "Louvre Museum " with a trailing space, so
            // the text the app builds from the address differs from the raw line.
            setAddressLine(0, "Louvre Museum")
            // The search test expects exactly these coordinates, 48.8606 and 2.3376, to be stored
            // after the suggestion is picked.
            latitude = 48.8606
            longitude = 2.3376
        })
        // This marks the app as allowed to mock locations for its own uid and package, and grants
        // fine location. Both rights are in place before any activity is built.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        // these outlive the test: the service flag, the purchase and the singletons holding the
        // first run's preferences, the databases and the billing state
        JoystickModeService.isRunning = false
        resetAppSingletons()
    }

    /**
     * This reads the single joystick row synchronously. It is null until the first run has seeded
     * it, and joystickTab uses that as its readiness signal.
     */
    private fun row(): JoystickLocation? = runBlocking { dao.get() }

    /** MainActivity from the app's start, with the joystick tab selected once the first run seeded the database. */
    private fun joystickTab(premium: Boolean = false): MainActivity {
        // only this test-only call of the billing stand-in records a purchase
        if (premium) TestPurchases.recordPurchaseForTest("fakegps_premium")
        // setup() takes the activity through create, start, resume and visible, so the first-run
        // work is already under way when the wait begins.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // PremiumTest shows isInterstitialReady stays false without a purchase and turns true
        // after one. With premium, the condition therefore also waits for the purchase to reach
        // the activity; without premium, only the seeded row matters.
        idleUntil { row() != null && (!premium || activity.isInterstitialReady) }
        // Setting selectedItemId drives the same navigation as a tap on the tab. The FAB check
        // after it confirms the joystick fragment's layout is attached.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_joystick
        idleUntil { activity.findViewById<View>(R.id.joystick_fab) != null }
        return activity
    }

    /**
     * This does a depth-first search of the view tree for the first TextView whose text equals the
     * string exactly. It returns null when nothing matches, so a test can poll for a label to
     * appear.
     */
    private fun textView(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * This climbs from the label to its enclosing MaterialCardView, because the card is what gets
     * clicked and whose background is checked. If the label is missing, the !! throws. If no
     * ancestor is a card, the cast fails once the walk passes the decor view.
     */
    private fun card(activity: Activity, label: Int): MaterialCardView {
        var view: View = textView(activity.window.decorView, activity.getString(label))!!
        while (view !is MaterialCardView) view = view.parent as View
        return view
    }

    /**
     * The cast fails if no dialog has been shown yet or if the latest one is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun tabShowsStartingPointAndStoresSizeAndSpeed() {
        val activity = joystickTab()
        // The default starting point's name must be on screen before any card is clicked, so the
        // tab is bound to the stored row.
        idleUntil { textView(activity.window.decorView, app.getString(R.string.db_joystick_default)) != null }

        card(activity, R.string.joystick_speed_driving).performClick()
        card(activity, R.string.joystick_size_large).performClick()
        // Speed and size are separate fields of the same row. This condition passes only once both
        // clicks have been written.
        idleUntil { row()!!.speedType == SpeedType.DRIVING && row()!!.joystickSize == JoystickSize.LARGE }
        // the chosen cards are marked, the others not
        val marked = ContextCompat.getColor(app, R.color.circle_card_bg_joystick)
        idleUntil { card(activity, R.string.joystick_speed_driving).cardBackgroundColor.defaultColor == marked }
        idleUntil { card(activity, R.string.joystick_size_large).cardBackgroundColor.defaultColor == marked }
        // the unmarked card follows the stored row, which reaches the tab after the click
        idleUntil { card(activity, R.string.joystick_speed_flying).cardBackgroundColor.defaultColor != marked }
        // The driving explanation text is shown once driving is the chosen speed.
        assertTrue(textView(activity.window.decorView, app.getString(R.string.speed_type_driving_explanation)) != null)
    }

    @Test
    fun startWithoutOverlayPermissionAsksForItAndThenMeetsThePremiumGate() {
        // With overlays disallowed, the start item first shows an explanation dialog, and its
        // positive button leads to the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = joystickTab()
        shadowOf(activity).clickMenuItem(R.id.main_start)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        // Only the low 16 bits are compared, so any bits set above them in the recorded request
        // code do not affect the check.
        assertEquals(9266, request.requestCode and 0xffff)

        // back from the settings with the permission: unpaid, the premium dialog comes instead of the service
        ShadowSettings.setCanDrawOverlays(true)
        // This delivers the result as if the settings screen returned. With overlays now allowed,
        // the start goes on to the premium check.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.joystick_premium_start_message),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The unpaid start left no service started.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    /** Starts the service from the tab's start item (premium bought) and gives its controller. */
    private fun startService(activity: MainActivity): ServiceController<JoystickModeService> {
        // With premium recorded and overlays allowed, the click starts JoystickModeService at
        // once, with no dialog.
        shadowOf(activity).clickMenuItem(R.id.main_start)
        val intent = shadowOf(app).nextStartedService
        assertEquals(JoystickModeService::class.java.name, intent.component!!.className)
        // Robolectric only records startService, so the service is built from that same intent and
        // given create plus one start command with startId 1. The caller must destroy it.
        return Robolectric.buildService(JoystickModeService::class.java, intent).create().startCommand(0, 1)
    }

    /** Taps the overlay's joystick once at this point, in parts of its size from its top left. */
    private fun push(x: Float, y: Float) {
        // This takes the last window in the window manager that holds the joystick view, so after
        // a restart the newest overlay is the one pushed.
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views.last { it.findViewById<View>(R.id.joystick_view) != null }
        val joystick = overlay.findViewById<View>(R.id.joystick_view)
        // Width serves as both dimensions, so x and y scale by the same size. For example, with
        // width 300, push(0.5f, 0f) touches (150, 0), the middle of the top edge, which points
        // straight up.
        val size = joystick.layoutParams.width.toFloat()
        val now = SystemClock.uptimeMillis()
        // Down and up happen at the same point and time, making one tap with no move events.
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, size * x, size * y, 0))
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, size * x, size * y, 0))
    }

    /** Pushes the overlay's joystick straight up once and gives how far north the GPS test provider moved. */
    private fun pushUp(): Double {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The first wait makes sure the service has placed the GPS provider at the row's latitude
        // before the push, so the next change comes from the joystick.
        val start = row()!!.latitude
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.latitude == start }
        push(0.5f, 0f)
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!.latitude != start }
        val location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!
        // An upward push must leave longitude exactly at the row's value, with no sideways drift.
        assertEquals(row()!!.longitude, location.longitude, 0.0)
        // This is positive when the location moved north. Only the first change after the push is
        // measured, so walking and driving are each compared over one step.
        return location.latitude - start
    }

    @Test
    fun paidStartShowsJoystickThatMovesTheLocationFasterWhenDriving() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = joystickTab(premium = true)
        // The speed is stored before the service starts, so this run uses walking.
        runBlocking(Dispatchers.IO) { dao.update(row()!!.apply { speedType = SpeedType.WALKING }) }
        var service = startService(activity)
        assertTrue(JoystickModeService.isRunning)
        val walking = pushUp()
        // The first service is destroyed before the second start, so the driving measurement is
        // not mixed with fixes from the walking run.
        service.destroy()

        runBlocking(Dispatchers.IO) { dao.update(row()!!.apply { speedType = SpeedType.DRIVING }) }
        service = startService(activity)
        val driving = pushUp()
        service.destroy()
        assertTrue(walking > 0)
        // The same single push must move farther north with driving than with walking.
        assertTrue(driving > walking)
    }

    @Test
    fun eachStartBeginsWithoutTheLastRunsHeading() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = joystickTab(premium = true)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val bearingKey = app.getString(R.string.key_joystick_bearing)
        // commit() writes synchronously, so the setting is in place before the service starts.
        AppPreferences.getInstance(app).preferences.edit().putBoolean(bearingKey, true).commit()
        var service = startService(activity)
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null }
        // A tap at the right edge, half way down (x 1, y 0.5), points east. With the setting on,
        // the fix carries bearing 90.
        push(1f, 0.5f)
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!.bearing == 90f }
        service.destroy()

        // with the setting off, every fix of the next run carries no heading
        AppPreferences.getInstance(app).preferences.edit().putBoolean(bearingKey, false).commit()
        service = startService(activity)
        val fixes = mutableListOf<Location>()
        // The list keeps a copy of each delivered fix.
        val listener = android.location.LocationListener { fixes += Location(it) }
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        idleUntil { fixes.size >= 3 }
        lm.removeUpdates(listener)
        service.destroy()
        // Location reports bearing 0 when none is set. So three fixes all at 0 show that the first
        // run's 90 did not carry over.
        assertTrue(fixes.all { it.bearing == 0f })
    }

    @Test
    fun notificationStopStopsTheService() {
        ShadowSettings.setCanDrawOverlays(true)
        val controller = startService(joystickTab(premium = true))
        val service = controller.get()
        // The notification is read from the service's shadow. Its content intent must carry the
        // joystick shortcut action.
        val notification = shadowOf(service).lastForegroundNotification
        val content = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION", content.getStringExtra("fragment_extra_action"))

        val stop = notification.actions.single { it.title.toString() == app.getString(R.string.btn_stop) }
        // The stop action's saved intent is sent as a broadcast, as pressing the button would do,
        // and idling delivers it before the stop is checked.
        app.sendBroadcast(shadowOf(stop.actionIntent).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(JoystickModeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Robolectric only records the stop, so the controller destroys the service itself.
        controller.destroy()
    }

    @Test
    fun startingPointIsPickedOnTheMapAndBySearchAndSaved() {
        val tab = joystickTab(premium = true)
        // The FAB's intent is replayed into a ChangeJoystickStartingPointOnMapActivity built by
        // Robolectric.
        tab.findViewById<View>(R.id.joystick_fab).performClick()
        val intent = shadowOf(tab).nextStartedActivity
        var activity = Robolectric.buildActivity(ChangeJoystickStartingPointOnMapActivity::class.java, intent).setup().get()
        // map is set only once the map is ready, and the binding is read after that.
        idleUntil { activity.map != null }
        var binding = ChangeJoystickStartingPointOnMapActivity.getBinding(activity)

        // the map type dialog sets the picked type
        binding.mapTypeFab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's cards are found by label, as on the tab. Picking satellite and pressing
        // Done must give MAP_TYPE_HYBRID.
        var satellite: View = textView(latestDialog().window!!.decorView, app.getString(R.string.map_type_satellite))!!
        while (satellite !is MaterialCardView) satellite = satellite.parent as View
        satellite.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latestDialog().findViewById<View>(R.id.done_btn)!!.performClick()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.map!!.mapType)

        // a long click on the map picks the point and its address; Save stores it and closes
        activity.map!!.performLongClick(LatLng(10.0, 20.0))
        idleUntil { activity.map!!.markers.isNotEmpty() && activity.map!!.markers[0].snippet == "Louvre Museum " }
        binding.saveFab.performClick()
        // Save stores the clicked coordinates, not the geocoder's, together with the geocoder's
        // address, and then finishes the screen.
        idleUntil { row()!!.latitude == 10.0 && row()!!.longitude == 20.0 && activity.isFinishing }
        assertEquals("Louvre Museum ", row()!!.address)

        // a typed search suggests an address; picking it and saving stores that place
        activity = Robolectric.buildActivity(ChangeJoystickStartingPointOnMapActivity::class.java, intent).setup().get()
        binding = ChangeJoystickStartingPointOnMapActivity.getBinding(activity)
        // A name search returns the same answer, so 48.8606 and 2.3376 are what get saved this
        // time.
        binding.searchInput.setText("Louvre")
        idleUntil { binding.suggestionText.text.toString() == "Louvre Museum " }
        binding.suggestionText.performClick()
        binding.saveFab.performClick()
        idleUntil { row()!!.latitude == 48.8606 && row()!!.longitude == 2.3376 && activity.isFinishing }
    }
}
