/*
 * Exercises route mode from MainActivity's launch under Robolectric. A local DirectionsServer is
 * started for each test, and its URL is written into the directions preference before any activity
 * is built. Routes are read back through routePathDao, either by observing its LiveData on the
 * main looper or through suspend calls inside runBlocking. The UI is driven through the route
 * list, the add-route and show-route screens, and the service built from the intent the tab
 * started. PlaceGeocoder names every address after its latitude so tests can predict them, and its
 * gate lets a test hold lookups until the route is drawn.
 */
package com.miderel.fakegps.route

import com.miderel.fakegps.TestProviderLocationManager
import com.miderel.fakegps.crashesDuring
import com.miderel.fakegps.idleUntil
import com.miderel.fakegps.resetAppSingletons
import com.miderel.fakegps.swipeRow
import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import app.billing.BillingRepository
import app.location2.RoutePath
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.android.billingclient.api.TestPurchases
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.service.RouteModeService
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.ui.dashboard.BillingActivity
import com.miderel.fakegps.ui.route.AddRouteOnMapActivity
import com.miderel.fakegps.ui.route.RouteModeFragment
import com.miderel.fakegps.ui.route.ShowRouteActivity
import directions.DirectionsServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.MoveType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import parser.RouteJsonParser
import settings.AppPreferences
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The route tab, the add-route and show-route screens and the route service, run from the app's
 * start against the directions server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RouteModeTest.PlaceGeocoder::class, TestProviderLocationManager::class])
class RouteModeTest {
    /**
     * These are getters, so dao calls getInstance on every use and follows the instance that
     * exists after a reset.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = FakeGpsDatabase.getInstance(app).routePathDao
    /**
     * Set in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private lateinit var server: DirectionsServer

    /**
     * The platform geocoder has no service here: each place is named after its coordinates. A test
     * may hold every lookup until it opens the gate.
     */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        companion object {
            /**
             * Volatile, so a gate set or cleared on the test thread is seen by lookups on other
             * threads.
             */
            @Volatile var gate: CountDownLatch? = null
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
            // With a gate, a lookup waits at most 30 seconds and then answers anyway. With no
            // gate, it answers at once.
            gate?.await(30, TimeUnit.SECONDS)
            // The line is "Place " plus the latitude as Kotlin prints a Double. For example,
            // 48.8584 gives "Place 48.8584" and 40.0 gives "Place 40.0", the strings the tests
            // look for.
            return listOf(Address(Locale.US).apply { setAddressLine(0, "Place $latitude"); this.latitude = latitude; this.longitude = longitude })
        }

        @Implementation
        fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
            if (locationName == "Louvre") getFromLocation(48.8606, 2.3376, 1) else getFromLocation(40.0, 2.3, 1)
    }

    @Before
    fun setUp() {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The URL is read back from the server, so directions requests go to this instance
        // whatever port it got.
        server = DirectionsServer.start(0)
        val prefs = AppPreferences.getInstance(app)
        // commit() writes synchronously, before MainActivity reads the preference.
        prefs.preferences.edit().putString(app.getString(R.string.key_route_directions_url), server.url).commit()
    }

    @After
    fun tearDown() {
        // Clearing the gate keeps a gate left by one test from holding the next test's lookups.
        PlaceGeocoder.gate = null
        server.stop()
        RouteModeService.isRunning = false
        resetAppSingletons()
    }

    /** The routes, newest first, as Room gives them on the main looper. */
    private fun routes(): List<RoutePath> {
        var list: List<RoutePath>? = null
        // observeForever is called on the test's main thread, and the value arrives once the
        // looper idles. Removing the observer keeps later emissions out, so each call gives one
        // snapshot.
        val live = dao.observeAll()
        val observer = Observer<List<RoutePath>> { list = it }
        live.observeForever(observer)
        idleUntil { list != null }
        live.removeObserver(observer)
        return list!!
    }

    /**
     * selected throws if no route is selected, because the result type is not nullable.
     */
    private fun selected(): RoutePath = runBlocking { dao.getSelected() }

    private fun byId(id: Long): RoutePath = runBlocking(Dispatchers.IO) { dao.getById(id) }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun textView(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** MainActivity from the app's start, with the route tab selected once the first run seeded the routes. */
    private fun routeTab(premium: Boolean = false): Pair<MainActivity, RecyclerView> {
        // only this test-only call of the billing stand-in records a purchase
        if (premium) TestPurchases.recordPurchaseForTest("fakegps_premium")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The wait needs a selected route to exist and, with premium, the purchase to reach the
        // activity, shown by isInterstitialReady.
        idleUntil { runBlocking { dao.getSelected() } != null && (!premium || activity.isInterstitialReady) }
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_route
        // The first run seeds three routes. Later tests rely on this count (3, then 4 after a
        // save) and on newest-first order.
        idleUntil { activity.findViewById<RecyclerView>(R.id.route_list)?.childCount == 3 }
        return activity to activity.findViewById(R.id.route_list)
    }

    /** A swiped row that stays in the list is back in place, showing its route's origin. */
    private fun assertRowInView(list: RecyclerView, position: Int, route: RoutePath) {
        // The !! fails unless the row at this position is bound and laid out.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // translationX 0 means the swiped row slid back into place.
        assertEquals(0f, row.translationX)
        assertEquals(route.startLocation.address, row.findViewById<TextView>(R.id.route_start_text).text.toString())
    }

    @Test
    fun tapSelectsTheRouteAndShowsItAtTheTop() {
        val (activity, list) = routeTab()
        val walking = routes().single { it.movingType == MoveType.WALKING }
        // The walking route is not the selected one at the start, so the tap has something to
        // change.
        assertTrue(selected().routeId != walking.routeId)
        // newest first: the walking route, seeded first, is the last row
        list.getChildAt(2).performClick()
        // The walking route is seeded first and shown newest first, so it is the last row.
        idleUntil { selected().routeId == walking.routeId }
        // only the two rows involved change; the third stays unselected
        assertEquals(listOf(false, false, true), routes().map { it.selected })
        // The tab is the nav host's primary navigation fragment, and its binding must show the new
        // selection's start address.
        val tab = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as RouteModeFragment
        idleUntil { RouteModeFragment.requireBinding(tab).routeStartAddress.text.toString() == walking.startLocation.address }
    }

    @Test
    fun deleteSwipeRemovesTheRouteAndUndoPutsItBack() {
        val (activity, list) = routeTab()
        // The middle row is swiped because row 0 is the selected route, which the end of this test
        // shows cannot be deleted.
        val swiped = routes()[1]
        swipeRow(list, 1, ItemTouchHelper.LEFT)
        idleUntil { routes().size == 2 }
        // Undo is found by its text anywhere in the window.
        textView(activity.window.decorView, app.getString(R.string.btn_undo))!!.performClick()
        idleUntil { routes().size == 3 }
        // The restored route comes back at position 1 and compares equal to the one swiped away.
        assertEquals(swiped, routes()[1])
        // the selected route is never deleted
        swipeRow(list, 0, ItemTouchHelper.LEFT)
        // A fixed wait is used because a refused delete changes nothing that could be polled.
        Thread.sleep(300)
        assertEquals(3, routes().size)
        assertRowInView(list, 0, routes()[0])
    }

    @Test
    fun otherSwipeShowsTheRouteWhoseAddressesAreEdited() {
        val (tab, list) = routeTab()
        val route = routes()[0]
        // A right swipe opens ShowRouteActivity for that route and leaves it in the list.
        swipeRow(list, 0, ItemTouchHelper.RIGHT)
        idleUntil { shadowOf(tab).peekNextStartedActivity() != null }
        val intent = shadowOf(tab).nextStartedActivity
        // The route id travels as the long extra "extra_route", and -1 is only the default when it
        // is missing.
        assertEquals(route.routeId, intent.getLongExtra("extra_route", -1))
        assertRowInView(list, 0, route)

        val activity = Robolectric.buildActivity(ShowRouteActivity::class.java, intent).setup().get()
        val start = activity.findViewById<TextView>(R.id.route_selected_start_address)
        idleUntil { start.text.toString() == route.startLocation.address }
        // the stored response is drawn on the map
        val map = activity.supportFragmentManager.findFragmentById(R.id.route_map) as com.google.android.gms.maps.SupportMapFragment
        var drawn = false
        // The callback runs once the map is ready. More than 10 points means the stored answer was
        // decoded, not just the two stops joined.
        map.getMapAsync { drawn = it.polylines.single().points.size > 10 }
        idleUntil { drawn }

        start.performClick()
        ((latestDialog().window!!.decorView as ViewGroup).let { findEdit(it) })!!.setText("Home")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The new address is first stored and then shown.
        idleUntil { byId(route.routeId).startLocation.address == "Home" }
        idleUntil { start.text.toString() == "Home" }

        // an empty destination address is refused with the invalid-address message
        activity.findViewById<TextView>(R.id.route_selected_end_address).performClick()
        // An empty destination is refused: the message dialog appears and the stored address is
        // left as it was.
        findEdit(latestDialog().window!!.decorView as ViewGroup)!!.setText("")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.invalid_address_message), message(latestDialog()))
        assertEquals(route.endLocation.address, byId(route.routeId).endLocation.address)

        activity.findViewById<TextView>(R.id.route_selected_end_address).performClick()
        findEdit(latestDialog().window!!.decorView as ViewGroup)!!.setText("Work")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { byId(route.routeId).endLocation.address == "Work" }
    }

    @Test
    fun aStoredAnswerWithNoRouteShowsTheStopsWithoutALine() {
        routeTab()
        // The selected route gets an answer with no routes. Inserting it under the same routeId is
        // how these tests overwrite a stored route.
        val route = selected().apply { urlData = """{"routes":[],"status":"ZERO_RESULTS"}""" }
        runBlocking(Dispatchers.IO) { dao.insert(route) }
        val intent = Intent(app, ShowRouteActivity::class.java).putExtra("extra_route", route.routeId)
        val activity = Robolectric.buildActivity(ShowRouteActivity::class.java, intent).setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.route_map) as com.google.android.gms.maps.SupportMapFragment
        var googleMap: com.google.android.gms.maps.GoogleMap? = null
        map.getMapAsync { googleMap = it }
        // Only the two stop markers are drawn, with no polyline.
        idleUntil { googleMap?.markers?.size == 2 }
        assertTrue(googleMap!!.polylines.isEmpty())
    }

    /**
     * This is a depth-first search for the first EditText under root, returning null when there is
     * none.
     */
    private fun findEdit(root: ViewGroup): android.widget.EditText? = (0 until root.childCount).firstNotNullOfOrNull {
        when (val child = root.getChildAt(it)) {
            is android.widget.EditText -> child
            is ViewGroup -> findEdit(child)
            else -> null
        }
    }

    /** Opens the add-route screen from the tab's FAB (premium bought) and picks the move type. */
    private fun addRouteScreen(moveType: Int): AddRouteOnMapActivity {
        val (tab, _) = routeTab(premium = true)
        tab.findViewById<View>(R.id.route_fab).performClick()
        val intent = shadowOf(tab).nextStartedActivity
        assertEquals(AddRouteOnMapActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(AddRouteOnMapActivity::class.java, intent).setup().get()
        // The add-route screen shows the move-type dialog on start. The card around the label is
        // clicked, then Continue.
        val dialog = latestDialog()
        var card: View = textView(dialog.window!!.decorView, app.getString(moveType))!!
        while (card !is MaterialCardView) card = card.parent as View
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(R.id.continue_btn)!!.performClick()
        // The screen is ready when the map exists and the dialog has closed.
        idleUntil { activity.googleMap != null && !dialog.isShowing }
        return activity
    }

    @Test
    fun routeByMoveTypeAndTwoLongClicksIsComputedDrawnAndSaved() {
        val activity = addRouteScreen(R.string.walking)
        // both stops' addresses come after the directions answer
        val gate = CountDownLatch(1).also { PlaceGeocoder.gate = it }
        // The first long click sets the origin and the second the destination. With the gate
        // closed neither address resolves, yet the route is requested and drawn.
        activity.googleMap!!.performLongClick(LatLng(48.8584, 2.2945))
        activity.googleMap!!.performLongClick(LatLng(48.8606, 2.3376))
        idleUntil { activity.googleMap!!.polylines.isNotEmpty() }
        // Opening the gate lets both held lookups answer.
        gate.countDown()
        idleUntil { activity.viewModel.originStop.value!!.address.isNotEmpty() }
        idleUntil { activity.viewModel.destinationStop.value!!.address.isNotEmpty() }
        val save = textView(activity.window.decorView, app.getString(R.string.btn_save_route))!!
        // Save is pressed only once it is visible.
        idleUntil { save.visibility == View.VISIBLE }
        save.performClick()
        idleUntil { activity.isFinishing }

        // Newest first, the saved route is routes()[0], and the count rises from 3 to 4.
        val route = routes()[0]
        assertEquals(4, routes().size)
        assertEquals(MoveType.WALKING, route.movingType)
        assertEquals(48.8584, route.startLocation.latitude, 0.0)
        assertEquals(2.3376, route.endLocation.longitude, 0.0)
        // trim drops any spaces around the line "Place " plus latitude.
        assertEquals("Place 48.8584", route.startLocation.address.trim())
        assertEquals("Place 48.8606", route.endLocation.address.trim())
        // The stored urlData is the server's answer. It parses into one route whose first and last
        // points are the two stops, given as strings.
        val points = RouteJsonParser().parse(JSONObject(route.urlData)).single()
        assertEquals("48.8584", points.first()["lat"])
        assertEquals("2.3376", points.last()["lng"])
    }

    @Test
    fun searchedStopsAreShownAndAFarDestinationShowsTheNotFoundDialogAndStartOverClearsIt() {
        val activity = addRouteScreen(R.string.walking)
        // each stop from the search box's suggestion, brought into view
        for ((name, place) in listOf("Louvre" to LatLng(48.8606, 2.3376), "Far" to LatLng(40.0, 2.3))) {
            // Each name's suggestion reads "Place " plus its latitude, such as "Place 40.0" for
            // "Far", and clicking it centers the camera on that place before the marker appears.
            findEdit(activity.window.decorView as ViewGroup)!!.setText(name)
            idleUntil { textView(activity.window.decorView, "Place ${place.latitude}")?.visibility == View.VISIBLE }
            textView(activity.window.decorView, "Place ${place.latitude}")!!.performClick()
            assertEquals(place, activity.googleMap!!.cameraPosition.target)
            idleUntil { activity.googleMap!!.markers.any { it.position == place } }
        }
        // far beyond a walk: the directions server answers ZERO_RESULTS
        idleUntil { latestDialog().findViewById<TextView>(R.id.error_text)?.text?.toString() == app.getString(R.string.find_route_error_zero_result) }
        // The far pair gets no line on the map.
        assertTrue(activity.googleMap!!.polylines.isEmpty())

        // Start over clears the markers, returns to choosing the origin and shows the search box.
        // Nothing is saved, so there are still 3 routes.
        latestDialog().findViewById<View>(R.id.start_over_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.googleMap!!.markers.isEmpty())
        assertEquals(model.RouteStep.CHOOSE_ORIGIN, activity.viewModel.stepMode.value)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_box).visibility)
        assertEquals(3, routes().size)
    }

    @Test
    fun unpaidStartAndAddMeetThePremiumGate() {
        val (tab, _) = routeTab()
        // Unpaid, the start item shows the route premium message instead of starting the service.
        shadowOf(tab).clickMenuItem(R.id.main_start)
        assertEquals(app.getString(R.string.premium_feature_route_message), message(latestDialog()))
        assertNull(shadowOf(app).nextStartedService)

        // Unpaid, the FAB opens nothing and shows the premium dialog, whose neutral button leads
        // to BillingActivity.
        tab.findViewById<View>(R.id.route_fab).performClick()
        assertNull(shadowOf(tab).nextStartedActivity)
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BillingActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
    }

    /**
     * A getter, so it is read from the current application on every use.
     */
    private val lm get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Changes the selected route, then starts its service from the tab (premium bought). */
    private fun startSelected(tab: MainActivity, change: RoutePath.() -> Unit): ServiceController<RouteModeService> {
        // change edits the selected route, and reinserting it overwrites the stored row before the
        // start item is clicked.
        val route = selected().apply(change)
        runBlocking(Dispatchers.IO) { dao.insert(route) }
        shadowOf(tab).clickMenuItem(R.id.main_start)
        val intent = shadowOf(app).nextStartedService
        assertEquals(RouteModeService::class.java.name, intent.component!!.className)
        // Robolectric only records the start, so the service is built from the same intent with
        // one start command. The caller destroys it.
        return Robolectric.buildService(RouteModeService::class.java, intent).create().startCommand(0, 1)
    }

    /** Starts the service for the selected route from the tab (premium bought); gives the first step north. */
    private fun firstStep(tab: MainActivity, moveType: MoveType): Double {
        // a straight street north, as the directions server computes it
        val json = DirectionsServer.route("10.0,20.0", "10.01,20.0", "driving")
        val service = startSelected(tab) { movingType = moveType; urlData = json }
        // The first fix shows the service has begun moving.
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null }
        // each fix of the GPS test provider, in order: consecutive ones differ by one step
        val fixes = mutableListOf<Location>()
        val listener = LocationListener { fixes += Location(it) }
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        idleUntil { fixes.size >= 4 }
        lm.removeUpdates(listener)
        // Every fix stays on the street: longitude exactly 20.0 and never south of the start.
        assertTrue(fixes.all { it.longitude == 20.0 && it.latitude >= 10.0 })
        // max takes the largest gap between consecutive fixes. For example, latitudes 10.0,
        // 10.001, 10.002 and 10.003 give 0.001.
        val step = fixes.zipWithNext { a, b -> b.latitude - a.latitude }.max()
        // The network provider must be on the same street.
        assertEquals(20.0, lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)!!.longitude, 0.0)
        assertTrue(RouteModeService.isRunning)
        // The service is destroyed before returning, so the next call starts a fresh run.
        service.destroy()
        return step
    }

    @Test
    fun serviceMovesTheLocationAlongTheRouteFasterWhenDriving() {
        val (tab, _) = routeTab(premium = true)
        val walking = firstStep(tab, MoveType.WALKING)
        val driving = firstStep(tab, MoveType.DRIVING)
        assertTrue(walking > 0)
        // Driving must step more than three times as far as walking.
        assertTrue(driving > 3 * walking)
    }

    @Test
    fun aSecondStartFollowsOnlyTheNewRoute() {
        val (tab, _) = routeTab(premium = true)
        val service = startSelected(tab) { urlData = DirectionsServer.route("10.0,20.0", "10.01,20.0", "driving") }
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null }
        // A second street, east along latitude 30.0, is stored under the same selected id.
        val east = selected().apply { urlData = DirectionsServer.route("30.0,40.0", "30.0,40.01", "driving") }
        runBlocking(Dispatchers.IO) { dao.insert(east) }
        // A second start command reaches the same running service, with startId 2.
        service.startCommand(0, 2)
        idleUntil { lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!.latitude == 30.0 }
        // the first route's updates have ended: every later fix is on the new street
        repeat(30) {
            // Thirty checks 20 ms apart cover about 600 ms. A fix left from the first street would
            // show a latitude near 10.
            Thread.sleep(20)
            assertEquals(30.0, lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!.latitude, 0.0)
        }
        service.destroy()
    }

    @Test
    fun withoutTheMockLocationRightTheServiceRunsOnWithoutProviders() {
        val (tab, _) = routeTab(premium = true)
        // notMockApp is set before the start. The start must throw nothing, the service must keep
        // running, and the GPS provider must have no fix.
        TestProviderLocationManager.notMockApp = true
        lateinit var service: ServiceController<RouteModeService>
        assertEquals(emptyList<Throwable>(), crashesDuring {
            service = startSelected(tab) { urlData = DirectionsServer.route("10.0,20.0", "10.01,20.0", "driving") }
            idleUntil { shadowOf(service.get()).lastForegroundNotification != null }
            // Twenty idles give the service's posted work time to run inside the block.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        })
        assertTrue(RouteModeService.isRunning)
        assertNull(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        service.destroy()
    }

    @Test
    fun notificationOpensTheRouteTabAndItsStopStopsTheService() {
        val (tab, _) = routeTab(premium = true)
        shadowOf(tab).clickMenuItem(R.id.main_start)
        // The intent the tab started is replayed into a service built by Robolectric.
        val controller = Robolectric.buildService(RouteModeService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idleUntil { shadowOf(controller.get()).lastForegroundNotification != null }
        val notification = shadowOf(controller.get()).lastForegroundNotification
        // The foreground notification must be posted under id 9822.
        assertEquals(9822, shadowOf(controller.get()).lastForegroundNotificationId)
        val content = shadowOf(notification.contentIntent).savedIntent
        // Tapping the notification must lead back to route mode through the shortcut action extra.
        assertEquals("com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION", content.getStringExtra("fragment_extra_action"))

        val stop = notification.actions.single { it.title.toString() == app.getString(R.string.btn_stop) }
        // The stop action's saved intent is sent as a broadcast, as pressing the button would do.
        app.sendBroadcast(shadowOf(stop.actionIntent).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RouteModeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Robolectric only records the stop, so the controller destroys the service, and isRunning
        // must then be false.
        controller.destroy()
        assertTrue(!RouteModeService.isRunning)
    }

    @Test
    fun parserDecodesTheEncodedPolylinesOfAllSteps() {
        // the encoded polyline format's own worked example, split over two steps
        val json = JSONObject("""{"routes":[{"legs":[{"steps":[
            {"polyline":{"points":"_p~iF~ps|U_ulLnnqC"}},{"polyline":{"points":"_mqNvxq`@"}}]}]}]}""")
        // All steps' points come back as one list in step order, with lat and lng as strings.
        val points = RouteJsonParser().parse(json).single()
        assertEquals(listOf("38.5" to "-120.2", "40.7" to "-120.95", "2.552" to "-5.503"),
            points.map { it["lat"] to it["lng"] })
    }
}
