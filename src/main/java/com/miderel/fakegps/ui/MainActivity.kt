/*
 * Hosts the app's bottom-navigation screens and runs app-wide setup: window styling, one-time
 * seeding of default fixed locations, routes and the joystick start point, launcher-shortcut tab
 * selection and a periodic feedback prompt. The BillingViewModel scoped to this activity drives
 * ads. While its state is null, a rewarded ad and an interstitial ad are loaded; otherwise
 * isInterstitialReady is set. Ad objects live in fields. showInterstitialAd and showRewardedAd
 * show only an ad that is already loaded, and closing an interstitial requests the next one.
 * DashboardFragment observes this same BillingViewModel through the activity.
 */
package com.miderel.fakegps.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import app.location.FixedLocationDao
import app.location.JoystickLocationDao
import app.location.RouteDao as RoutePathDao
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.databinding.MainActivityBinding
import app.ui.dialog.RewardedAdHandler
import feedback.OpenCounter
import app.dashboard.handlers.BillingViewModel
import app.database.DatabaseHolder
import holders.RewardState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.location3.DefaultRouteInserter
import app.location3.insertDefaultFixedLocations
import app.location3.insertDefaultJoystickStartingPoint
import app.location3.getAdId
import logging.Logger.log
import settings.AppPreferences

class MainActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE_NONE = 0

    }

    lateinit var binding: MainActivityBinding
    /**
     * Null until the first loadRewardedAd call; each call that gets past the guard replaces it
     * with a new object.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * True from the start of a rewarded load until either load callback fires; while true, further
     * load calls return at once.
     */
    var isRewardLoading = false

    lateinit var viewModel: BillingViewModel

    /**
     * Created by loadInterstitialAd; its close listener starts the next request.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set by the billing-state observer: false while the state is null, true otherwise.
     */
    var isInterstitialReady = false


    /**
     * Builds a new interstitial and sets its listener but starts no load; requestInterstitialAd
     * calls loadAd right after this.
     */
    fun loadInterstitialAd() {
        val ad = InterstitialAd(this)
        ad.adUnitId = StringBuilder(
            getAdId(
                this@MainActivity,
                "18880365907609",
                58190
            )
        ).toString()

        // Once the user closes an ad, a new request starts so the next show can have one ready.
        ad.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestInterstitialAd()
            }
        }

        interstitialAd = ad
    }

    /**
     * A new ad object is created when none exists or the current one is not loaded, then a load
     * starts; any exception is dropped and the ad stays unloaded.
     */
    fun requestInterstitialAd() {
        try {
            if (interstitialAd == null || !interstitialAd!!.isLoaded) {
                loadInterstitialAd()
            }
            interstitialAd!!.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // no-op
        }
    }

    fun loadRewardedAd() {
        try {
            // Returns early while a load is running or a loaded ad is waiting, so at most one
            // rewarded load is in flight.
            if (isRewardLoading || rewardedAd != null && rewardedAd!!.isLoaded) {
                return
            }

            isRewardLoading = true

            val adId = StringBuilder(getAdId(this, "37538144735622", 25056)).toString()

            rewardedAd = RewardedAd(this, adId)
            AdRequest.Builder().build()
            val loadCallback = object : RewardedAdLoadCallback() {

                // Both outcomes clear the flag, so after a failure the next call can retry.
                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    isRewardLoading = false
                }

                override fun onRewardedAdLoaded() {
                    isRewardLoading = false
                }
            }
            rewardedAd!!.loadAd(AdRequest.Builder().build(), loadCallback)
        } catch (ex: Exception) {
            // Failures here are only logged; the loading flag stays as it was when the exception
            // hit.
            log("Error reward: ${ex.message}")
        }
    }

    /**
     * When no ad is loaded this starts a load and shows nothing, so the caller gets an ad only on
     * a later call.
     */
    fun showInterstitialAd() {
        try {
            if (interstitialAd == null || !interstitialAd!!.isLoaded) {
                requestInterstitialAd()
            } else {
                interstitialAd?.show()
            }
        } catch (e: Exception) {
            log("Error showing interstitial ad: ${e.message}")
        }
    }

    /**
     * With no loaded rewarded ad this shows nothing and starts no load; rewardAction is only
     * passed on to RewardedAdHandler.
     */
    fun showRewardedAd(rewardAction: Int) {

        val result = RewardState()
        // Each show gets a fresh RewardState with earned set to false before the handler sees it.
        result.earned = false

        if (rewardedAd != null && rewardedAd!!.isLoaded) {
            rewardedAd?.show(this, RewardedAdHandler(this, result, rewardAction))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The binding must exist before the view model is attached; the lifecycle owner lets
        // LiveData in the layout update the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        viewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        binding.setMainViewModel(viewModel)
        binding.lifecycleOwner = this


        // Below Android R the translucent-status flag is cleared, since it would override the
        // status bar colour set below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // This flag is needed for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = host.navController


        navView.setupWithNavController(navController)

        // With a reselect listener set, tapping the current tab does not run navigation again.
        navView.setOnNavigationItemReselectedListener(NavReselectListener)

        // The nav host consumes the insets, so the screens inside it get no system-bar padding
        // from them.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.nav_host_fragment),
            WindowInsetsListener
        )

        //insert data
        val settings = AppPreferences.getInstance(this)
        // The default of true treats a missing key as a first run.
        val firstRun = settings.preferences.getBoolean(
            settings.appContext.getString(R.string.key_first_time_run), true
        )


        if (firstRun) {
            val holder = DatabaseHolder<FixedLocationDao>()
            holder.value = FakeGpsDatabase.getInstance(this).fixedLocationDao

            // The three inserts run in parallel on GlobalScope, so they are not tied to this
            // activity's lifecycle.
            GlobalScope.launch { insertDefaultFixedLocations(holder.value, this@MainActivity) }


            val holderJoystick = DatabaseHolder<JoystickLocationDao>()
            holderJoystick.value = FakeGpsDatabase.getInstance(this).joystickLocationDao

            GlobalScope.launch { insertDefaultJoystickStartingPoint(holderJoystick.value, this@MainActivity) }

            val holderRoute = DatabaseHolder<RoutePathDao>()
            holderRoute.value = FakeGpsDatabase.getInstance(this).routePathDao

            // Unlike the other two, the route inserter receives the holder itself rather than its
            // value.
            GlobalScope.launch { DefaultRouteInserter(holderRoute, this@MainActivity).insert() }

            // The flag is written right after the launches, without waiting for the inserts, so
            // inserts that are cut short are not run again on the next start.
            val appPreferences = AppPreferences.getInstance(this)
            appPreferences.preferences.edit().putBoolean(
                appPreferences.appContext.getString(R.string.key_first_time_run),
                false
            ).apply()

        }

        // A shortcut may pass its mode in this extra. For example, the joystick action selects the
        // joystick tab; unknown values select nothing.
        if (intent.hasExtra("fragment_extra_action")) {
            val action = intent.getStringExtra("fragment_extra_action")
            when (action) {
                "com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION" -> {
                    navView.selectedItemId = R.id.navigation_joystick
                }
                "com.miderel.fakegps.MODE_FIXED_SHORTCUT_ACTION" -> {
                    navView.selectedItemId = R.id.navigation_fixed
                }
                "com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION" -> {
                    navView.selectedItemId = R.id.navigation_route
                }
            }
            // Removing the extra and clearing the action keep the action block below from handling
            // the same request a second time.
            intent.removeExtra("fragment_extra_action")
            intent.action = null
        }

        // Handles shortcuts that send the mode as the intent action itself, with the same mapping
        // to tabs.
        if (intent.action != null) {
            when (intent.action) {
                "com.miderel.fakegps.MODE_JOYSTICK_SHORTCUT_ACTION" -> {
                    navView.selectedItemId = R.id.navigation_joystick
                }
                "com.miderel.fakegps.MODE_FIXED_SHORTCUT_ACTION" -> {
                    navView.selectedItemId = R.id.navigation_fixed
                }
                "com.miderel.fakegps.MODE_ROUTE_SHORTCUT_ACTION" -> {
                    navView.selectedItemId = R.id.navigation_route
                }
            }

            intent.action = null
        }

        // A null state means ads are shown. Both ad types load each time the state becomes null.
        viewModel.state.observe(
            this,
            Observer { state ->

                if (state == null) {
                    //load ads
                    isInterstitialReady = false
                    MobileAds.getInitializationStatus()
                    loadRewardedAd()
                    requestInterstitialAd()


                } else {
                    //no ads
                    isInterstitialReady = true
                }

            }
        )

        try {

            val counter = OpenCounter.getInstance(this)

            val dontAsk = counter.preferences.getBoolean("dont_ask", false)

            if (!dontAsk) {
                // Counts below 25 never prompt, and exactly 25 always does. Above 25, the prompt
                // shows when asked_once is false or on each multiple of 25; for example, 30 with
                // asked_once true is skipped and 50 is shown. dont_ask set to true stops all
                // prompts.
                if (counter.count == 25 || (counter.count > 25 && (!counter.preferences.getBoolean("asked_once", false) || counter.count % 25 == 0))) {

                    counter.show(this)
                }
            }

        } catch (ex: Exception) {
            log("Error feedback: ${ex.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Becomes false after the first onResume, so later resumes can be told apart from the one that
     * follows onCreate.
     */
    var isFirstResume = true


    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            if (isInterstitialReady) {
            }
        }

        isFirstResume = false
    }

}
