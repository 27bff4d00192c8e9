/*
 * Robolectric checks of the dashboard tab. The cards open the settings, instructions, FAQ,
 * billing, licence and overlay screens and external links. The settings screen applies theme
 * changes and shows a restart message only while the fixed mode runs, and the FAQ reveals an
 * answer. The instructions track the developer-options state, and the rate prompt follows the open
 * count and stores its answers. Screens are built from the intent their card started, and tearDown
 * restores everything that outlives a test.
 */
package com.miderel.fakegps.dashboard

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miderel.fakegps.R
import com.miderel.fakegps.resetAppSingletons
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.ui.dashboard.FaqActivity
import com.miderel.fakegps.ui.dashboard.InstructionsActivity
import com.miderel.fakegps.ui.dashboard.SettingsActivity
import feedback.OpenCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // these outlive the test: the app's singletons, the night mode, a service flag
        resetAppSingletons()
        // The night mode is held statically by AppCompatDelegate, so a theme switch in one test
        // would carry into every later test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // A static flag that the restart-message test sets to true.
        FixedModeService.isRunning = false
    }

    /**
     * Runs everything posted to the paused main looper, such as click results and fragment
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** MainActivity from the app's start, with the dashboard tab selected. */
    private fun dashboard(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId acts as a tap on that tab, so the dashboard fragment is shown.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        idle()
        return activity
    }

    /** Clicks a view of the dashboard and gives the intent it started. */
    private fun Activity.open(id: Int): Intent {
        findViewById<View>(id).performClick()
        idle()
        // nextStartedActivity removes and returns the oldest unread started intent, so each open
        // gets the intent from its own click, or null if none was started.
        return shadowOf(this).nextStartedActivity
    }

    /** Opens a dashboard card's screen as Android would: from the intent the card started. */
    private fun <T : Activity> screen(type: Class<T>, card: Int): T =
        Robolectric.buildActivity(type, dashboard().open(card)).setup().get()

    /**
     * Collects texts depth-first and, unlike StartScreen's printTexts, includes hidden views.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun dashboardCardsOpenTheirScreensAndLinks() {
        val activity = dashboard()
        assertEquals("4.1.25", activity.findViewById<TextView>(R.id.subtitle_text).text.toString())
        assertEquals(SettingsActivity::class.java.name, activity.open(R.id.card_seven).component!!.className)
        assertEquals(InstructionsActivity::class.java.name, activity.open(R.id.card_four).component!!.className)
        assertEquals(FaqActivity::class.java.name, activity.open(R.id.card_two).component!!.className)
        assertEquals("com.miderel.fakegps.ui.dashboard.BillingActivity", activity.open(R.id.card_one).component!!.className)
        assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity",
            activity.open(R.id.value_text).component!!.className)
        val overlay = activity.open(R.id.card_eight)
        // The overlay card asks for the overlay permission screen for the app's own package.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:com.miderel.fakegps", overlay.dataString)
        // privacy policy, terms and website: view intents on the links as written in the code
        val links = listOf(R.id.label_two, R.id.footer_text, R.id.label_text).map { activity.open(it) }
        links.forEach { assertEquals(Intent.ACTION_VIEW, it.action); assertNotNull(it.data) }
        // Three distinct URIs, so no two link views open the same page.
        assertEquals(3, links.map { it.dataString }.toSet().size)
    }

    @Test
    fun settingsThemeChangeAppliesAtOnce() {
        val settings = screen(SettingsActivity::class.java, R.id.card_seven)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val theme = fragment.findPreference<ListPreference>(settings.getString(R.string.key_app_theme))!!
        // callChangeListener runs the preference's change listener as a user's pick would. Here
        // value 2 is expected to turn on night mode, and true means the change was accepted.
        assertTrue(theme.callChangeListener("2"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun restartSnackbarOnlyWhileTheModeRuns() {
        val settings = screen(SettingsActivity::class.java, R.id.card_seven)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val altitude = fragment.findPreference<Preference>(settings.getString(R.string.key_fixed_use_altitude))!!
        val message = settings.getString(R.string.restart_for_changes_fixed)
        // With the service flag off, the click shows no restart message.
        altitude.performClick()
        idle()
        assertFalse(texts(settings.window.decorView).contains(message))
        // Only the static flag is set; no service is started.
        FixedModeService.isRunning = true
        altitude.performClick()
        idle()
        assertTrue(texts(settings.window.decorView).contains(message))
    }

    @Test
    fun faqQuestionRevealsItsAnswer() {
        val faq = screen(FaqActivity::class.java, R.id.card_two)
        val answer = faq.findViewById<View>(R.id.a3)
        // The answer starts hidden. Tapping its question card shows it, and the card then reports
        // itself unclickable.
        assertEquals(View.GONE, answer.visibility)
        faq.findViewById<View>(R.id.q3_card).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        assertFalse(faq.findViewById<View>(R.id.q3_card).isClickable)
    }

    @Test
    fun instructionsShowStepStatesAndOpenSettings() {
        // Starts with developer options off, so step one asks the user to turn them on.
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
        val controller = Robolectric.buildActivity(InstructionsActivity::class.java, dashboard().open(R.id.card_four)).setup()
        val instructions = controller.get()
        idle()
        val binding = instructions.binding
        assertEquals(View.VISIBLE, binding.primaryButton.visibility)
        binding.primaryButton.performClick()
        // The first button opens the device info screen and the second opens the developer
        // settings.
        assertEquals("android.settings.DEVICE_INFO_SETTINGS", shadowOf(instructions).nextStartedActivity.action)
        binding.secondaryButton.performClick()
        assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", shadowOf(instructions).nextStartedActivity.action)
        // back from the settings with the developer options on: step one shows as done
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        // Pausing and resuming stands for coming back from the settings; the screen rereads the
        // developer-options value when it resumes.
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, binding.primaryButton.visibility)
        assertEquals(instructions.getString(R.string.instructions_step_1_desc_enabled),
            (binding as app.databinding.InstructionsBindingImpl).stepOneDesc.text.toString())
    }

    @Test
    fun instructionsButtonShowsMessageWhenTheScreenIsMissing() {
        val instructions = screen(InstructionsActivity::class.java, R.id.card_four)
        // With checkActivities on, Robolectric makes startActivity fail for an intent that no
        // activity resolves, so the screen must answer with its toast.
        shadowOf(app).checkActivities(true)
        instructions.binding.primaryButton.performClick()
        assertEquals(instructions.getString(R.string.about_phone_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ratePromptStoresItsAnswer() {
        val activity = dashboard()
        // The prompt stores its answers in the open counter's preferences.
        val prefs = OpenCounter.getInstance(app).preferences
        activity.findViewById<View>(R.id.card_three).performClick()
        var prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative answer records asked_once and closes the dialog; the positive answer,
        // below, records dont_ask and starts a view intent.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(prefs.getBoolean("asked_once", false))
        assertFalse(prompt.isShowing)
        activity.findViewById<View>(R.id.card_three).performClick()
        prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(prefs.getBoolean("dont_ask", false))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    /** Whether MainActivity asks for a rating when the app was opened [count] times. */
    private fun asksAt(count: Int, askedOnce: Boolean = false, dontAsk: Boolean = false): Boolean {
        // commit saves the values before MainActivity reads them during setup.
        OpenCounter.getInstance(app).preferences.edit().putInt("open_count", count)
            .putBoolean("asked_once", askedOnce).putBoolean("dont_ask", dontAsk).commit()
        // Clears earlier dialogs, so getLatestDialog is null unless this start shows one.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog?
        return dialog != null && dialog.isShowing
    }

    @Test
    fun ratePromptFollowsTheOpenCount() {
        // Expected: no prompt at 24 opens and a prompt at 25 and 26. Having been asked once
        // silences 26 but not 50, and dont_ask silences even 25.
        assertFalse(asksAt(24))
        assertTrue(asksAt(25))
        assertTrue(asksAt(26))
        assertFalse(asksAt(26, askedOnce = true))
        assertTrue(asksAt(50, askedOnce = true))
        assertFalse(asksAt(25, dontAsk = true))
    }

    @Test
    fun storePageMissingShowsError() {
        val activity = dashboard()
        activity.findViewById<View>(R.id.card_five).performClick()
        // The card starts nothing and shows the error toast instead.
        assertEquals(activity.getString(R.string.error_no_play_store), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
