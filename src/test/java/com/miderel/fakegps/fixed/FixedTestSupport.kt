/*
 * Provides what every fixed-tab test shares: the application, the fixed-location DAO, main-looper
 * idling, polling waits and a full app start. Room queries and Dispatchers.IO work run off the
 * main thread, so tests never assert right after an action; they call waitFor, which idles the
 * looper in 20 ms steps and polls until the condition holds or 30 seconds pass. rows() reads the
 * table through its LiveData by observing it until it emits.
 */
package com.miderel.fakegps.fixed

import com.miderel.fakegps.resetAppSingletons
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.location.FixedLocationDao
import app.location2.FixedLocation
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.ui.fixed.FixedModeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppPreferences
import java.time.Duration

/** Main-looper idling, waits and the app's start, shared by the fixed tab's tests. */
object FixedTestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    fun dao(): FixedLocationDao = FakeGpsDatabase.getInstance(app).fixedLocationDao()

    /**
     * Advances the paused main looper by 20 ms, running everything posted within that time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Idles the main looper until the condition holds (Room and Dispatchers.IO work off it). */
    fun waitFor(condition: () -> Boolean) {
        // 30 s deadline; each round idles 20 ms of looper time, then sleeps 10 ms of real time so
        // background threads can make progress.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // One last check after the deadline, so the assertion reports the timeout if the condition
        // still fails.
        assertTrue("condition not met in time", condition())
    }

    fun rows(): List<FixedLocation> {
        // The LiveData only queries while observed: the observer is attached, the first emission
        // is awaited, then the observer is removed so none outlives the call.
        val live = dao().getAllNewestFirst()
        var value: List<FixedLocation>? = null
        val observer = Observer<List<FixedLocation>> { value = it }
        live.observeForever(observer)
        waitFor { value != null }
        live.removeObserver(observer)
        return value!!
    }

    /**
     * runBlocking calls the suspending getSelected on the test thread and waits for its result.
     */
    fun selected(): FixedLocation = runBlocking { dao().getSelected() }

    /** Starts the app as Android does; the fixed tab is the first tab. Waits for the seeded list. */
    fun startApp(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Eight is the seeded row count; with no pending adapter updates, the list shows the rows
        // the adapter holds.
        waitFor { list(activity).adapter?.itemCount == 8 && !list(activity).hasPendingAdapterUpdates() }
        // Rows seeded after the first ones arrive above them, where the list keeps its scroll.
        list(activity).scrollToPosition(0)
        // Waits for a layout pass, so position 0 has a view holder that tests can read and click.
        waitFor { list(activity).findViewHolderForAdapterPosition(0) != null }
        return activity
    }

    fun fragment(activity: MainActivity): FixedModeFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The fixed tab is the first fragment in the nav host's child manager; the cast fails if
        // another destination is showing.
        return host.childFragmentManager.fragments.first() as FixedModeFragment
    }

    fun list(activity: MainActivity): RecyclerView = activity.findViewById(R.id.fixed_locations_list)

    /** Process-wide singletons outlive a test: the database, the preferences and the service flag. */
    fun reset() {
        resetAppSingletons()
        FixedModeService.isRunning = false
    }
}
