/*
 * Drives the add-on-map screen and the place screen under Robolectric, opening each from the
 * intent the fixed tab would fire, and checks what lands in the fixed-location table.
 * AnsweringGeocoder is installed as a shadow, so every geocoder lookup returns the list set
 * through geocoderAnswers, which each map test sets before opening the screen. Results are read
 * through FixedTestSupport: rows() lists the table newest first, and waitFor idles the main looper
 * until background writes show up. On the place screen, edit types into the dialog a card opens,
 * finding its EditText by walking the dialog's view tree.
 */
package com.miderel.fakegps.fixed

import com.miderel.fakegps.AnsweringGeocoder
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.databinding.FormBindingBase
import com.google.android.gms.maps.model.LatLng
import com.miderel.fakegps.R
import com.miderel.fakegps.fixed.FixedTestSupport.app
import com.miderel.fakegps.fixed.FixedTestSupport.idle
import com.miderel.fakegps.fixed.FixedTestSupport.rows
import com.miderel.fakegps.fixed.FixedTestSupport.startApp
import com.miderel.fakegps.fixed.FixedTestSupport.waitFor
import com.miderel.fakegps.ui.fixed.AddFixedLocationOnMapActivity
import com.miderel.fakegps.ui.fixed.ShowFixedLocationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The add-on-map and show/edit screens, opened as the fixed tab opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class FixedMapScreensTest {
    /**
     * Clears process-wide state after each test; without it the next test would see this test's
     * rows and flags.
     */
    @After
    fun tearDown() = FixedTestSupport.reset()

    /**
     * Builds one US-locale Address with each given line at its own index and the given
     * coordinates, and makes it the geocoder's only answer, so a forward search and a reverse
     * lookup both get this one place.
     */
    private fun geocoderAnswers(vararg lines: String, latitude: Double, longitude: Double) {
        val address = Address(Locale.US).apply {
            lines.forEachIndexed { i, line -> setAddressLine(i, line) }
            this.latitude = latitude
            this.longitude = longitude
        }
        AnsweringGeocoder.answers = listOf(address)
    }

    /** The screen the FAB opens, started from the intent the app fired. */
    private fun openAddOnMap(): AddFixedLocationOnMapActivity {
        // startApp returns only after the eight seeded rows are listed, so the FAB click below
        // acts on a ready fixed tab.
        val main = startApp()
        main.findViewById<View>(R.id.fixed_fab).performClick()
        // The FAB only fires an intent; the screen is built here from that same intent, so
        // whatever extras the fragment adds reach it.
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(AddFixedLocationOnMapActivity::class.java, intent).setup().get()
        // The map is delivered after setup, so any test that touches activity.map must first wait
        // for it to be non-null.
        waitFor { activity.map != null }
        return activity
    }

    private fun binding(activity: AddFixedLocationOnMapActivity): FormBindingBase = activity.binding

    @Test
    fun longClickOnTheMapPicksAPlaceWithItsAddressAndSaveStoresIt() {
        // The geocoder answers with exactly the point that gets long-clicked, so the marker and
        // the saved row must carry 10.5 and 20.25 unchanged.
        geocoderAnswers("1 Test Street", latitude = 10.5, longitude = 20.25)
        val activity = openAddOnMap()
        activity.map!!.performLongClick(LatLng(10.5, 20.25))
        // Waits for the reverse-geocoded address to reach the one marker's snippet; startsWith
        // allows text after the address line.
        waitFor { activity.map!!.markers.singleOrNull()?.snippet?.startsWith("1 Test Street") == true }

        // This click saves the place and finishes the screen; waiting on isFinishing lets the
        // insert be issued before rows() reads the table.
        binding(activity).typeFilterButton.performClick()
        waitFor { activity.isFinishing }
        // rows() is newest first, so the new place is at index 0, and the count rises from the
        // eight seeded rows to nine.
        val saved = rows().first()
        assertEquals(10.5, saved.latitude, 0.0)
        assertEquals(20.25, saved.longitude, 0.0)
        assertTrue(saved.address.startsWith("1 Test Street"))
        assertEquals(9, rows().size)
    }

    @Test
    fun typedSearchSuggestsAnAddressThatSavesAsThePlace() {
        geocoderAnswers("2 Search Road", latitude = -33.5, longitude = 151.0)
        val activity = openAddOnMap()
        binding(activity).searchEditText.setText("2 Search")
        // buttonLayout becomes visible once the typed search has a geocoder answer; errorText then
        // shows the address lines, here the single line followed by one space.
        waitFor { binding(activity).buttonLayout.visibility == View.VISIBLE }
        assertEquals("2 Search Road ", binding(activity).errorText.text.toString())

        // Tapping the suggestion takes it as the place; idle lets that choice settle before save
        // is clicked.
        binding(activity).errorText.performClick()
        idle()
        binding(activity).typeFilterButton.performClick()
        waitFor { activity.isFinishing }
        val saved = rows().first()
        assertEquals(-33.5, saved.latitude, 0.0)
        assertEquals(151.0, saved.longitude, 0.0)
        // The saved address keeps the trailing space exactly as the suggestion showed it.
        assertEquals("2 Search Road ", saved.address)
    }

    @Test
    fun withoutAnAddressSaveAsksForANameAndASearchEndsItsLoading() {
        // With no geocoder answers, the long-clicked point gets no address.
        AnsweringGeocoder.answers = emptyList()
        val activity = openAddOnMap()
        activity.map!!.performLongClick(LatLng(1.0, 2.0))
        waitFor { activity.map!!.markers.isNotEmpty() }
        // Saving a place with no address neither finishes the screen nor inserts a row, so the
        // table still holds the eight seeded rows.
        binding(activity).typeFilterButton.performClick()
        idle()
        assertTrue(!activity.isFinishing)
        assertEquals(8, rows().size)

        binding(activity).searchEditText.setText("Nowhere")
        // A search that finds nothing must still set the view model's loading back to false, and
        // the title view stays gone.
        waitFor { AddFixedLocationOnMapActivity.getViewModel(activity).loading.value == false }
        assertEquals(View.GONE, binding(activity).title.visibility)
    }

    /** The place screen, started with the id the swipe sends. */
    private fun openShow(): Pair<ShowFixedLocationActivity, Long> {
        // The app is started only so the table is seeded; the place screen is then opened on its
        // own.
        startApp()
        // Takes the second newest row, since the newest is the seeded selected place.
        val id = rows()[1].locationId
        // The row id goes in as a long under extra_location, the same extra the list's right swipe
        // sends.
        val intent = Intent(app, ShowFixedLocationActivity::class.java).putExtra("extra_location", id)
        val activity = Robolectric.buildActivity(ShowFixedLocationActivity::class.java, intent).setup().get()
        // The place is loaded once the address layout holds two non-empty texts; the edits below
        // need that data on screen.
        waitFor { activity.findViewById<View>(R.id.fixed_selected_address_layout).let { textIn(it).size == 2 } }
        return activity to id
    }

    /**
     * Taps a card, types into the EditText of the dialog it opens and confirms with the positive
     * button; the dialog is fetched as the latest one shown, so the tap must open it before that
     * call.
     */
    private fun edit(activity: ShowFixedLocationActivity, cardId: Int, text: String) {
        activity.findViewById<View>(cardId).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.window!!.decorView.findViewWithClass(EditText::class.java) as EditText).setText(text)
        // idle lets the confirmed value be handled before the next edit opens another dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun showedPlaceEditsAndSavesItsLatitudeLongitudeAndAddress() {
        val (activity, id) = openShow()
        // The two edits run one after another; waiting on the longitude shows the later write
        // reached the table before the address is edited.
        edit(activity, R.id.fixed_selected_latitude_card, "12.5")
        edit(activity, R.id.fixed_selected_longitude_card, "-45.25")
        waitFor { rows().first { it.locationId == id }.longitude == -45.25 }
        // The address layout's second child opens the address dialog; index 1 relies on the
        // layout's child order.
        activity.findViewById<View>(R.id.fixed_selected_address_layout).let {
            (it as android.view.ViewGroup).getChildAt(1).performClick()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.window!!.decorView.findViewWithClass(EditText::class.java) as EditText).setText("Home")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { rows().first { it.locationId == id }.address == "Home" }
        val row = rows().first { it.locationId == id }
        assertEquals(12.5, row.latitude, 0.0)
        // The latitude card is re-read until its text shows 12.5, so the screen reflects the saved
        // row and not only the table.
        waitFor { textIn(activity.findViewById(R.id.fixed_selected_latitude_card)).contains("12.5") }
    }

    @Test
    fun invalidLatitudeIsRefusedWithTheInvalidNumberMessage() {
        val (activity, id) = openShow()
        val before = rows().first { it.locationId == id }
        // Latitude must lie within -90 to 90, so 91 is refused.
        edit(activity, R.id.fixed_selected_latitude_card, "91")
        // The error dialog replaces the edit dialog as the latest one shown.
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(error.isShowing)
        assertEquals(app.getString(R.string.invalid_latitude_message),
            error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A short pause lets any background write land before the whole row is compared with the
        // copy read before the edit.
        Thread.sleep(100)
        assertEquals(before, rows().first { it.locationId == id })
    }

    /**
     * Depth-first search: the view itself if it is of the given class, else the first match among
     * its children in child order, else null.
     */
    private fun View.findViewWithClass(type: Class<*>): View? = when {
        type.isInstance(this) -> this
        this is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findViewWithClass(type) }.firstOrNull()
        else -> null
    }

    /**
     * Gathers every TextView's text under the view in depth-first order and drops empty strings,
     * so blank labels do not count toward the expected two.
     */
    private fun textIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textIn(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotEmpty() }
}
