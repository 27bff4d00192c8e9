/*
 * Exercises the fixed tab from a full app start: the seeded list, selecting by tap,
 * swipe-to-delete with undo, swipe-to-open, the FAB and the toolbar menu. CheckedAppOps is
 * installed so checkOp honours the modes set through ShadowAppOpsManager, which lets one test deny
 * mock location and see the error dialog. Each test starts MainActivity through FixedTestSupport,
 * acts on the RecyclerView and reads the table back with rows(), whose order matches the list
 * positions. Row content is read with textIn, which gathers the non-empty texts under a view in
 * depth-first order.
 */
package com.miderel.fakegps.fixed

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import com.miderel.fakegps.R
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.swipeRow
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.fixed.FixedTestSupport.app
import com.miderel.fakegps.fixed.FixedTestSupport.fragment
import com.miderel.fakegps.fixed.FixedTestSupport.idle
import com.miderel.fakegps.fixed.FixedTestSupport.list
import com.miderel.fakegps.fixed.FixedTestSupport.rows
import com.miderel.fakegps.fixed.FixedTestSupport.selected
import com.miderel.fakegps.fixed.FixedTestSupport.startApp
import com.miderel.fakegps.fixed.FixedTestSupport.waitFor
import com.miderel.fakegps.ui.fixed.AddFixedLocationOnMapActivity
import com.miderel.fakegps.ui.fixed.ShowFixedLocationActivity
import androidx.lifecycle.LifecycleRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppOpsManager
import org.robolectric.shadows.ShadowDialog

/**
 * AppOpsManager.checkOp(int, ...) over the modes set through ShadowAppOpsManager; Robolectric leaves
 * it to an app-ops service that answers "allowed" for everything.
 */
@Implements(AppOpsManager::class)
class CheckedAppOps : ShadowAppOpsManager() {
    /**
     * Turns MODE_ERRORED into a SecurityException, as the platform's throwing check does, and
     * returns any other mode unchanged; a package set to MODE_ERRORED for an op therefore throws,
     * while MODE_ALLOWED is simply returned.
     */
    @Implementation
    protected fun checkOp(op: Int, uid: Int, packageName: String): Int {
        val mode = checkOpNoThrow(op, uid, packageName)
        if (mode == AppOpsManager.MODE_ERRORED) throw SecurityException("operation $op denied for $packageName")
        return mode
    }
}

/** The fixed tab from the app's start: the list, selecting, swiping, the FAB and the menu. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CheckedAppOps::class])
class FixedModeTest {
    /**
     * Clears the database, preferences and service flag, so each test starts from the eight seeded
     * rows with the service stopped.
     */
    @After
    fun tearDown() = FixedTestSupport.reset()

    @Test
    fun listShowsSeededPlacesNewestFirstAndTapSelects() {
        val activity = startApp()
        // Snapshot taken before any change; rows[i] is the place at list position i because both
        // are ordered newest first.
        val rows = rows()
        val first = list(activity).findViewHolderForAdapterPosition(0)!!.itemView
        // The newest row is the seeded selected one; only its mark shows.
        waitFor { (first as android.view.ViewGroup).let { hasVisibleMark(it) } }
        assertEquals(rows[0].locationId, selected().locationId)
        // The first non-empty text of the newest row is the db_location_default_8 string.
        assertEquals(app.getString(R.string.db_location_default_8), textOf(first))
        assertTrue(!hasVisibleMark(list(activity).findViewHolderForAdapterPosition(1)!!.itemView as android.view.ViewGroup))

        // Tapping a row selects it; exactly one row stays selected, and with the service stopped
        // no snackbar appears.
        list(activity).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { selected().locationId == rows[2].locationId }
        assertEquals(1, rows().count { it.selected == true })
        assertTrue(activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) == null)

        // while the service runs, a new selection asks for a restart
        FixedModeService.isRunning = true
        // The flag alone, with no real service, makes the tap show the restart snackbar; reset
        // clears it after the test.
        list(activity).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitFor {
            activity.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
                ?.text?.toString() == app.getString(R.string.restart_for_changes_fixed)
        }
    }

    @Test
    fun swipeLeftDeletesWithUndoAndSwipeRightOpensThePlace() {
        val activity = startApp()
        val rows = rows()
        // Swiping left deletes the row at position 3, leaving seven, and shows a snackbar whose
        // action is undo.
        swipeRow(list(activity), 3, ItemTouchHelper.LEFT)
        waitFor { rows().size == 7 }
        var undo: View? = null
        waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).also { undo = it } != null }
        undo!!.performClick()
        waitFor { rows().size == 8 }
        // Undo must restore the same row, equal in id and in every field to the snapshot taken
        // before the swipe.
        assertEquals(rows[3], rows().first { it.locationId == rows[3].locationId })

        // Swiping right deletes nothing: it opens the place screen for that row and the row
        // springs back.
        swipeRow(list(activity), 1, ItemTouchHelper.RIGHT)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShowFixedLocationActivity::class.java.name, started.component!!.className)
        // The -1 default makes a missing extra fail the comparison instead of matching by chance.
        assertEquals(rows[1].locationId, started.getLongExtra("extra_location", -1))
        assertRowInView(activity, 1, rows[1].address)
    }

    @Test
    fun swipingTheSelectedPlaceDeletesNothing() {
        val activity = startApp()
        val address = rows()[0].address
        // Position 0 holds the selected place; a left swipe on it must leave all eight rows.
        swipeRow(list(activity), 0, ItemTouchHelper.LEFT)
        idle()
        // Idles around a real-time pause, so a delete running off the main thread would have time
        // to show in the count.
        Thread.sleep(200)
        idle()
        assertEquals(8, rows().size)
        assertRowInView(activity, 0, address)
    }

    /** A swiped row that stays in the list is back in place, showing its place. */
    private fun assertRowInView(activity: MainActivity, position: Int, address: String) {
        // A translationX of 0 means the swipe offset was undone and the row sits back in place.
        val row = list(activity).findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(0f, row.translationX)
        assertEquals(address, textOf(row))
    }

    @Test
    fun aRecreatedListViewLeavesNoBindingOnTheFragment() {
        val activity = startApp()
        val fragment = fragment(activity)
        // Observer count before the view is torn down and rebuilt twice; an equal count afterwards
        // shows no observer was left behind by each view.
        val observers = (fragment.lifecycle as LifecycleRegistry).observerCount
        repeat(2) {
            // Detach then attach destroys and recreates the fragment's view while the fragment
            // itself stays.
            fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
            fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        }
        // The rebuilt list must load all eight rows again.
        waitFor { list(activity).adapter?.itemCount == 8 }
        assertEquals(observers, (fragment.lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun fabOpensTheAddOnMapScreen() {
        val activity = startApp()
        activity.findViewById<View>(R.id.fixed_fab).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddFixedLocationOnMapActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun startWithoutMockLocationPermissionShowsTheMockLocationError() {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Mock location is denied before the app starts, so CheckedAppOps makes the start's check
        // throw.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.main_start)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.dlg_error_mock_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the error dialog, no service start has been requested.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun modeInfoShowsTheModeDescription() {
        val activity = startApp()
        shadowOf(activity).clickMenuItem(R.id.mode_info)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        waitFor { textIn(dialog.window!!.decorView).contains(app.getString(R.string.mode_info_explanation_fixed)) }
        // The fragment keeps the dialog it showed in its dialog property.
        assertTrue(fragment(activity).dialog === dialog)
    }

    /**
     * The selection mark is the first child of the row's materialCardView; it is visible only on
     * the selected row.
     */
    private fun hasVisibleMark(row: android.view.ViewGroup): Boolean =
        row.findViewById<View>(R.id.materialCardView).let { (it as android.view.ViewGroup).getChildAt(0).visibility == View.VISIBLE }

    /**
     * First non-empty text of a row, which the tests compare with the place's name or address.
     */
    private fun textOf(row: View): String = textIn(row).first()

    private fun textIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textIn(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotEmpty() }
}
