/*
 * Shared helpers for the Robolectric tests. They reset the process-wide singletons between tests,
 * wait on the main looper, collect uncaught exceptions and swipe list rows with real touch events.
 * Two shadows make LocationManager's test providers and Geocoder answer as they would on a device.
 */
package com.miderel.fakegps

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import app.billing.BillingRepository
import com.android.billingclient.api.TestPurchases
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import feedback.OpenCounter
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocationManager
import settings.AppPreferences

/**
 * Robolectric gives each test a new Application while the app's process-wide singletons (the
 * databases, the preferences, the open counter, the billing repository, the shared view model
 * factory and the stand-in's recorded purchases) outlive it: each test class forgets them after
 * each test, once the work that the test started is done.
 */
fun resetAppSingletons() {
    // The test's last lookups (a list row asks the database on IO) end first: one that ran after
    // the reset would open this test's database again for the next test.
    repeat(20) {
        // Each pass runs the work posted to the main thread, then gives background threads 10 ms;
        // 20 passes wait about 200 ms in all.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    TestPurchases.clearPurchasesForTest()
    TestProviderLocationManager.notMockApp = false
    BillingRepository.instance = null
    AppPreferences.instance = null
    // Each of these classes keeps its singleton in a static field named INSTANCE or instance.
    // Reflection finds that field, closes the value if it is a Room database, then sets the field
    // to null.
    for (type in listOf(FakeGpsDatabase::class.java, LocalBillingDb::class.java, OpenCounter::class.java)) {
        val field = type.declaredFields.first { it.name == "INSTANCE" || it.name == "instance" }
        field.isAccessible = true
        (field.get(null) as? RoomDatabase)?.close()
        field.set(null, null)
    }
    // AndroidViewModelFactory caches its instance with the Application it was first given;
    // clearing sInstance lets the next test's view models use the new Application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}

/** Idles the main looper until the condition holds; IO coroutines and Room finish on their own threads. */
fun idleUntil(timeoutMillis: Long = 30000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // Checked after each idle, so the work the looper just ran counts. With 10 ms sleeps, the
        // default timeout allows at most about 3000 checks.
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in $timeoutMillis ms")
}

/** Runs the block and gives what reached the uncaught-exception handler meanwhile: on a device, each ends the app. */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    try {
        block()
    } finally {
        // Restored in finally, so a throwing block does not leave the recording handler installed.
        // An exception thrown by block itself propagates instead of being listed.
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }
    return crashes
}

/**
 * A finger drags the row at this position across most of the list, as a person swipes it, so the
 * list's own ItemTouchHelpers take the swipe; then a second of frames is drawn.
 */
fun swipeRow(list: RecyclerView, position: Int, direction: Int) {
    // The row must be laid out on screen; otherwise findViewHolderForAdapterPosition gives null
    // and the !! throws.
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    val y = row.top + row.height / 2f
    // Each of the 11 steps moves 7% of the list width. For a 1000 px list the finger starts at 500
    // and lifts at 1270 to the right or -270 to the left, 77% of the width away.
    val step = (if (direction == ItemTouchHelper.LEFT) -0.07f else 0.07f) * list.width
    val down = SystemClock.uptimeMillis()
    for (i in 0..11) {
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val event = MotionEvent.obtain(down, down + i * 20L, action, list.width / 2f + i * step, y, 0)
        list.dispatchTouchEvent(event)
        event.recycle()
    }
    // Robolectric draws no frames by itself; ItemTouchHelper moves the rows as the list draws.
    val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.width, list.height, android.graphics.Bitmap.Config.ARGB_8888))
    // Fifty frames of 20 ms advance the paused clock by one second, long enough for the swipe and
    // its settling animation to finish.
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        list.draw(frame)
    }
}

/**
 * The test-provider calls of LocationManager, which Robolectric's ShadowLocationManager leaves to the
 * framework (where they reach no location service): the providers are kept here, and a test
 * provider's location becomes its last known location, as on a device.
 */
@Implements(LocationManager::class)
class TestProviderLocationManager : ShadowLocationManager() {
    companion object {
        /** As on a device where another app is chosen for mock locations: adding a provider is refused. */
        @Volatile var notMockApp = false
    }

    val testProviders: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    @Implementation
    protected fun addTestProvider(provider: String, properties: android.location.provider.ProviderProperties) {
        // Thrown before recording, so a refused add leaves the set unchanged.
        if (notMockApp) throw SecurityException("not allowed to perform MOCK_LOCATION")
        testProviders.add(provider)
    }

    @Implementation
    protected fun removeTestProvider(provider: String) {
        require(testProviders.remove(provider)) { "unknown test provider $provider" }
    }

    @Implementation
    protected fun setTestProviderEnabled(provider: String, enabled: Boolean) {
        require(provider in testProviders) { "unknown test provider $provider" }
        setProviderEnabled(provider, enabled)
    }

    @Implementation
    protected fun setTestProviderLocation(provider: String, location: Location) {
        require(provider in testProviders) { "unknown test provider $provider" }
        // The copy keeps later edits by the caller from changing the reported location, and the
        // lock on this shadow stops concurrent calls from interleaving.
        synchronized(this) { simulateLocation(provider, Location(location)) }
    }
}

/**
 * The geocoder's answers for the tests, the same for every Geocoder the app makes, by place and by
 * name (Robolectric's ShadowGeocoder keeps answers per instance and leaves the lookup by name to the
 * framework).
 */
@Implements(Geocoder::class)
class AnsweringGeocoder {
    companion object {
        /**
         * Shared by every Geocoder instance. resetAppSingletons does not clear it, so a value
         * stays until a test sets another.
         */
        var answers: List<Address> = emptyList()
    }

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        answers.take(maxResults)

    @Implementation
    protected fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        answers.take(maxResults)
}
