/*
 * Hosts four screens (dashboard, fixed, joystick, route) in R.id.viewpager, switched from a
 * BottomNavigationView, and gates route and joystick actions behind a rewarded video ad plus
 * location and overlay permissions. currentMode tracks the shown screen: the nav listener and
 * showMode write it, onSaveInstanceState stores it under "frg_mode", and onCreate restores it from
 * saved state, then from an intent extra, then defaults to fixed. setPendingAction records the
 * wanted action, a(...) marks the reward, and o() acts on both. Missing permissions are requested
 * there, and their results come back through onRequestPermissionsResult (870) and onActivityResult
 * (17594), which continue the same action.
 */
package com.miderel.fakegps.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.c;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.AdsInitializer;
import com.miderel.fakegps.ads.LocationInitializer;
import com.miderel.fakegps.data.model.PendingAction;
import com.miderel.fakegps.ui.joystick.JoystickFragment;
import com.miderel.fakegps.ui.fixed.FixedFragment;
import com.miderel.fakegps.ui.route.RouteFragment;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.ui.route.RouteSelectorActivity;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.reward.d;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends c implements d {
    /**
     * Starts as "fixed" and only ever holds one of the four mode literals, since every writer
     * assigns one of them.
     */
    private String currentMode;
    private BottomNavigationView.b navListener;
    /**
     * Read by o() and onRequestPermissionsResult; while it is null none of their action branches
     * match.
     */
    private PendingAction pendingAction;
    private com.google.android.gms.ads.reward.c rewardedVideoAd;
    /**
     * Reset to false at the end of every o() call, so one reward serves exactly one o() call.
     */
    private boolean rewardEarned;

    public MainActivity() {
        this.currentMode = "fixed";
        // Installed on the bottom navigation in onCreate.
        this.navListener = menuItem -> onNavItemSelected(menuItem);
        this.rewardEarned = false;
    }

    /**
     * Each known item replaces the screen through the j() chain's b(...) call and records the
     * mode; unknown ids return false and change nothing.
     */
    private boolean onNavItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_dashboard :
                j().a().b(R.id.viewpager, DashboardFragment.newInstance()).b();
                this.currentMode = "dashboard";
                return true;
            case R.id.nav_fixed :
                j().a().b(R.id.viewpager, FixedFragment.newInstance()).b();
                this.currentMode = "fixed";
                return true;
            case R.id.nav_joystick :
                j().a().b(R.id.viewpager, JoystickFragment.newInstance()).b();
                this.currentMode = "joystick";
                return true;
            case R.id.nav_route :
                j().a().b(R.id.viewpager, RouteFragment.newInstance()).b();
                this.currentMode = "route";
                return true;
            default :
                return false;
        }
    }

    /**
     * Unlike onNavItemSelected this uses a(...) in the j() chain, and it also selects the matching
     * nav item; any unrecognised string falls back to the fixed screen.
     */
    private void showMode(String str, BottomNavigationView bottomNavigationView) {
        char c;
        // String switch written as hashCode plus equals: the equals check rejects other strings
        // with the same hash, and 65535 marks no match and reaches default. For example "route"
        // hits its hash case, passes equals, and sets c to 1.
        switch (str.hashCode()) {
            case -1047860588 :
                if (str.equals("dashboard")) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -938112708 :
                if (str.equals("joystick")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 97445748 :
                if (str.equals("fixed")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 108704329 :
                if (str.equals("route")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            default :
                c = 65535;
                break;
        }
        switch (c) {
            case 0 :
                j().a().a(R.id.viewpager, FixedFragment.newInstance()).b();
                bottomNavigationView.setSelectedItemId(R.id.nav_fixed);
                this.currentMode = "fixed";
                return;
            case 1 :
                j().a().a(R.id.viewpager, RouteFragment.newInstance()).b();
                bottomNavigationView.setSelectedItemId(R.id.nav_route);
                this.currentMode = "route";
                return;
            case 2 :
                j().a().a(R.id.viewpager, JoystickFragment.newInstance()).b();
                bottomNavigationView.setSelectedItemId(R.id.nav_joystick);
                this.currentMode = "joystick";
                return;
            case 3 :
                j().a().a(R.id.viewpager, DashboardFragment.newInstance()).b();
                bottomNavigationView.setSelectedItemId(R.id.nav_dashboard);
                this.currentMode = "dashboard";
                return;
            default :
                j().a().a(R.id.viewpager, FixedFragment.newInstance()).b();
                bottomNavigationView.setSelectedItemId(R.id.nav_fixed);
                this.currentMode = "fixed";
                return;
        }
    }

    private void loadRewardedAd() {
        // A new request, using the ad unit string resource and a request from c_2.a().a(), is made
        // only when rewardedVideoAd.a() returns false; it runs at startup and after every o().
        if (!this.rewardedVideoAd.a()) {
            this.rewardedVideoAd.a(getString(R.string.onetime_feature_rewarded), new c_2.a().a());
        }
    }

    /**
     * Must be set before o() or a permission result arrives, since both branch on it.
     */
    public void setPendingAction(PendingAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void a(com.google.android.gms.ads.reward.b reward) {
        // Only records the reward; acting on it is left to o().
        this.rewardEarned = true;
    }

    @Override
    public void c(int errorCode) {
    }

    /**
     * Null until onCreate assigns it.
     */
    public com.google.android.gms.ads.reward.c getRewardedVideoAd() {
        return this.rewardedVideoAd;
    }

    @Override
    public void l() {
    }

    @Override
    public void m() {
    }

    @Override
    public void n() {
    }

    @Override
    public void o() {
        // A reward is required for every action branch; no reward, or an action that matches none,
        // ends in the closed-early snackbar.
        if (this.rewardEarned && this.pendingAction == PendingAction.ROUTE_ADD) {
            AppUtils.startActivity(this, RouteSelectorActivity.class);
        } else if (this.rewardEarned && this.pendingAction == PendingAction.ROUTE_START) {
            if (AppUtils.hasLocationPermission(this)) {
                RouteFragment.launch(this);
            } else {
                AppUtils.requestLocationPermission(this);
            }
        } else if (this.rewardEarned && this.pendingAction == PendingAction.JOYSTICK_START) {
            // Location is checked before overlay, so overlay is requested only once location is
            // already held; the location result handler then continues with the overlay step.
            if (AppUtils.hasLocationPermission(this) && AppUtils.hasOverlayPermission(this)) {
                JoystickFragment.launch(this);
            } else if (AppUtils.hasLocationPermission(this)) {
                if (!AppUtils.hasOverlayPermission(this)) {
                    AppUtils.requestOverlayPermission(this);
                }
            } else {
                AppUtils.requestLocationPermission(this);
            }
        } else {
            SnackbarUtils.showSnackbar(this, getString(R.string.rewarded_ad_closed_early));
        }
        // Reloading comes before the flag reset, and both run on every path, so the next ad starts
        // without a reward carried over.
        loadRewardedAd();
        this.rewardEarned = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result of the overlay permission screen
        if (requestCode == 17594) {
            if (AppUtils.hasOverlayPermission(this)) {
                if (AppUtils.hasLocationPermission(this)) {
                    JoystickFragment.launch(this);
                } else {
                    AppUtils.requestLocationPermission(this);
                }
            } else {
                SnackbarUtils.showSnackbarAnchored(this, getString(R.string.error_no_overlay_permission), R.id.joystickFragmentCoordinatorLayout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Users who have not completed the intro are sent to IntroActivity.
        if (!AppPrefs.isIntroCompleted(this)) {
            AppUtils.startActivity(this, IntroActivity.class);
            finish();
        }
        new AdsInitializer(this).init();
        new LocationInitializer(this).init();
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this.navListener);
        // Saved state takes priority over the intent extra, so a recreated activity keeps the
        // screen the user last chose.
        if (bundle == null || !bundle.containsKey("frg_mode")) {
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("frg_mode")) {
                Log.d("MTAG", "OnCreate: DEFAULT MODE");
                j().a().a(R.id.viewpager, FixedFragment.newInstance()).b();
                bottomNavigationView.setSelectedItemId(R.id.nav_fixed);
            } else {
                Log.d("MTAG", "OnCreate: INTENT MODE");
                showMode(getIntent().getStringExtra("frg_mode"), bottomNavigationView);
                // Calling onNewIntent(null) runs setIntent(null), so the frg_mode extra cannot be
                // read again.
                onNewIntent(null);
            }
        } else {
            Log.d("MTAG", "OnCreate: SAVED INSTANCE MODE");
            showMode(bundle.getString("frg_mode", "fixed"), bottomNavigationView);
        }
        // The ad object gets this activity as its listener, and the first ad is requested right
        // after.
        this.rewardedVideoAd = i.a(this);
        this.rewardedVideoAd.a((d) this);
        loadRewardedAd();
    }

    @Override
    protected void onDestroy() {
        // Exceptions from the ad calls are swallowed here and in onPause and onResume so the
        // lifecycle always reaches super.
        try {
            this.rewardedVideoAd.c(this);
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(null);
        Log.d("MTAG", "On NEW Intent");
    }

    @Override
    protected void onPause() {
        try {
            this.rewardedVideoAd.a((Context) this);
        } catch (Exception unused) {
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // result of the location permission request
        if (requestCode == 870) {
            if (AppUtils.hasLocationPermission(this)) {
                if (this.pendingAction == PendingAction.ROUTE_START) {
                    RouteFragment.launch(this);
                } else if (this.pendingAction == PendingAction.JOYSTICK_START) {
                    if (AppUtils.hasOverlayPermission(this)) {
                        JoystickFragment.launch(this);
                    } else {
                        AppUtils.requestOverlayPermission(this);
                    }
                }
            } else {
                SnackbarUtils.showErrorSnackbar(this, getString(R.string.error_no_permission_access_location));
            }
        }
    }

    @Override
    protected void onResume() {
        try {
            this.rewardedVideoAd.b(this);
        } catch (Exception unused) {
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Written before super so the mode is in the bundle that onCreate reads back.
        bundle.putString("frg_mode", this.currentMode);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void p() {
    }

    @Override
    public void q() {
    }
}
