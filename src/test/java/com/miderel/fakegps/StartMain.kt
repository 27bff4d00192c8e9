/*
 * Runs the app from the command line without a device. main stores the screenshot path in a system
 * property and runs StartScreen through JUnit. Its Robolectric test starts MainActivity, prints
 * the visible texts, saves a PNG of the window and prints what the first run seeded into the
 * database. Each failure's trace is printed, and the exit code is 0 only when the test passed.
 */
package com.miderel.fakegps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.ui.MainActivity
import directions.DirectionsServer
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import settings.AppPreferences
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start command (see README): creates the application and the launcher activity through
 * Robolectric as Android would, prints the texts on screen and saves a screenshot.
 * Usage: StartMain SCREENSHOT.png
 */
object StartMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // A system property carries the path because JUnitCore builds the test class itself. With
        // no argument, the file is screenshot.png in the working directory.
        System.setProperty("fakegps.screenshot", args.firstOrNull() ?: "screenshot.png")
        val result = JUnitCore.runClasses(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartScreen {
    @Test
    fun start() {
        // Routes are asked of the directions server replacement on this machine.
        val server = DirectionsServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit writes the URL synchronously, before the activity is built.
        AppPreferences.getInstance(app).preferences.edit()
            .putString(app.getString(R.string.key_route_directions_url), server.url).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // About a second of idling in 20 ms sleeps, so the first screen's background loads can
        // post their results before the texts are read.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        println("Texts on screen:")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("fakegps.screenshot")!!)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot saved to ${file.absolutePath}")
        val db = FakeGpsDatabase.getInstance(app)
        val places = db.fixedLocationDao.getAllNewestFirst().apply { observeForever {} }
        val routes = db.routePathDao.observeAll().apply { observeForever {} }
        // Waits for the first-run seed of 8 places and 3 routes, so the printed counts are
        // complete.
        idleUntil { places.value?.size == 8 && routes.value?.size == 3 }
        println("Database: ${places.value!!.size} places, ${routes.value!!.size} routes, joystick start: " +
            runBlocking { db.joystickLocationDao.get() }?.address)
        server.stop()
    }

    private fun printTexts(view: View) {
        // A hidden parent hides its whole subtree, so only texts a user could see are printed;
        // blank TextViews are skipped.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
