/*
 * Checks the premium gate end to end: the billing screen when no purchase completes, a purchase
 * recorded through TestPurchases being stored in the local billing database and read back after a
 * restart, and the route, joystick, dashboard and FAQ screens acting differently with and without
 * it. Each test builds activities with Robolectric, idles the main looper or polls a condition,
 * and reads results from dialogs, shadows and the premium_state table. tearDown resets the app
 * singletons after every test, so no purchase or database instance carries over to the next one.
 */
package com.miderel.fakegps.premium

import android.app.AppOpsManager
import android.os.Looper.getMainLooper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.TestPurchases
import com.miderel.fakegps.R
import com.miderel.fakegps.idleUntil
import com.miderel.fakegps.resetAppSingletons
import com.miderel.fakegps.billing.localdb.LocalBillingDb
import com.miderel.fakegps.service.JoystickModeService
import com.miderel.fakegps.service.RouteModeService
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.ui.dashboard.BillingActivity
import com.miderel.fakegps.ui.dashboard.FaqActivity
import com.miderel.fakegps.ui.joystick.ChangeJoystickStartingPointOnMapActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * This is read once per instance, and JUnit makes a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetAppSingletons()

    @Test
    fun billingScreenShowsTheProductAndTheFlowLeavesTheAppUnpaid() {
        val controller = Robolectric.buildActivity(BillingActivity::class.java).setup()
        val activity = controller.get()
        // The flow is tried only after the premium product is listed.
        idleUntil { activity.billingViewModel.products.value.orEmpty().any { it.sku == "fakegps_premium" } }

        activity.binding.closeButton.performClick()
        // This advances the looper clock by 1100 ms, so work the flow posts with a delay has run
        // before the dialog is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100))

        assertEquals(app.getString(R.string.billing_unavailable_desc), latestDialogMessage())
        assertEquals(View.VISIBLE, activity.binding.cardView.visibility)
        // A null state and no premium row together show the failed flow left the app unpaid.
        assertNull(activity.billingViewModel.state.value)
        assertFalse(premiumStored())

        // billing now counts as unavailable: Upgrade asks first, and proceeding fails the same way
        latestDialog().dismiss()
        // The same closeButton now shows the message that offers to proceed. Its positive button
        // tries again and ends in the plain unavailable message.
        activity.binding.closeButton.performClick()
        assertEquals(app.getString(R.string.billing_unavailable_desc_w_proceed), latestDialogMessage())
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(app.getString(R.string.billing_unavailable_desc), latestDialogMessage())
        assertNull(activity.billingViewModel.state.value)
        close(controller)
    }

    @Test
    fun aTestsOwnPurchaseIsStoredAndSurvivesARestart() {
        val controller = Robolectric.buildActivity(BillingActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { activity.billingViewModel.products.value.orEmpty().isNotEmpty() }

        // The purchase is recorded after the screen is up, so the running screen has to pick it
        // up.
        TestPurchases.recordPurchaseForTest("fakegps_premium")
        idleUntil { activity.billingViewModel.state.value != null }
        // premiumStored reads the table directly, apart from the view model.
        assertTrue(premiumStored())
        assertEquals(app.getString(R.string.premium_owned), latestDialogMessage())
        idleUntil { activity.billingViewModel.purchases.value.orEmpty().any { it.sku == "fakegps_premium" } }
        // The positive button of the owned dialog finishes the screen.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        close(controller)

        // a new start: new repository and database instances, and the client reports nothing
        resetAppSingletons()
        // The client reports nothing this time, so a non-null state here can only come from the
        // database the first run wrote.
        val again = Robolectric.buildActivity(BillingActivity::class.java).setup()
        idleUntil { again.get().billingViewModel.state.value != null }
        assertNotNull(again.get().billingViewModel.state.value)
        close(again)
    }

    @Test
    fun routeAndJoystickStartsWithoutPremiumShowThePremiumDialogAndDoNotPass() {
        val main = startMainWithModesAllowed()
        selectTab(main, R.id.navigation_route)
        shadowOf(main).clickMenuItem(R.id.main_start)
        assertEquals(app.getString(R.string.premium_feature_route_message), latestDialogMessage())
        // ads never load here, so watching one unlocks nothing
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Taking the ad option starts no service.
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)
        shadowOf(main).clickMenuItem(R.id.main_start)
        // On the route dialog, the neutral button opens BillingActivity.
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(BillingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        selectTab(main, R.id.navigation_joystick)
        shadowOf(main).clickMenuItem(R.id.main_start)
        assertEquals(app.getString(R.string.joystick_premium_start_message), latestDialogMessage())
        // On the joystick dialog, the positive button is the one that opens BillingActivity.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(BillingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedService)
        // Without a purchase, isInterstitialReady stays false.
        assertFalse(main.isInterstitialReady)
    }

    @Test
    fun withATestsOwnPurchaseTheGatedActionsRunAtOnce() {
        val main = startMainWithModesAllowed()
        TestPurchases.recordPurchaseForTest("fakegps_premium")
        // isInterstitialReady turning true is the sign that the purchase reached the running
        // activity.
        idleUntil { main.isInterstitialReady }

        selectTab(main, R.id.navigation_route)
        shadowOf(main).clickMenuItem(R.id.main_start)
        // With premium, both starts go straight to their services with no dialog.
        assertEquals(RouteModeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        selectTab(main, R.id.navigation_joystick)
        shadowOf(main).clickMenuItem(R.id.main_start)
        assertEquals(JoystickModeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        main.findViewById<View>(R.id.joystick_fab).performClick()
        assertEquals(ChangeJoystickStartingPointOnMapActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun premiumHidesTheAdCardsAndDisablesTheBillingCard() {
        val main = startMainWithModesAllowed()
        selectTab(main, R.id.navigation_dashboard)
        // Unpaid, card_one reacts to clicks.
        assertTrue(main.findViewById<View>(R.id.card_one).hasOnClickListeners())

        TestPurchases.recordPurchaseForTest("fakegps_premium")
        idleUntil { main.isInterstitialReady }
        // Leaving the dashboard and coming back makes it bind again after the purchase, and then
        // card_one has no click listener.
        selectTab(main, R.id.navigation_fixed)
        selectTab(main, R.id.navigation_dashboard)
        assertFalse(main.findViewById<View>(R.id.card_one).hasOnClickListeners())

        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        // The FAQ screen hides its native ad card once premium is known.
        idleUntil { faq.findViewById<View>(R.id.native_ad_card).visibility == View.GONE }
    }

    /** The app's start, with the mock-location app op and the overlay permission given. */
    private fun startMainWithModesAllowed(): MainActivity {
        // The op is set by its string name, the same value as AppOpsManager.OPSTR_MOCK_LOCATION.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:mock_location", Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        // The activity is built only after both rights are set, so its first checks already see
        // them.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        return main
    }

    private fun selectTab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        shadowOf(getMainLooper()).idle()
    }

    /**
     * This reads isPremium from the first row of premium_state. It is false when the table is
     * empty or the value is not 1, and use closes the cursor despite the early return.
     */
    private fun premiumStored(): Boolean {
        LocalBillingDb.getInstance(app).openHelper.readableDatabase
            .query("SELECT isPremium FROM premium_state").use { return it.moveToFirst() && it.getInt(0) == 1 }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! throws if the latest dialog has no standard message view.
     */
    private fun latestDialogMessage() =
        latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun close(controller: ActivityController<*>) {
        // This takes a resumed activity down in lifecycle order.
        controller.pause().stop().destroy()
    }
}
