package com.miderel.fakegps.ui.fixed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.AdsInitializer;
import com.miderel.fakegps.ui.main.MainActivity;
import com.miderel.fakegps.util.AdLoader;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;

/**
 * Activity to set the setting options of the fixed mode
 */
public class FixedSettingActivity extends AppCompatActivity {

    // UI references
    private AppCompatActivity activity;
    private LinearLayout adViewWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_setting);
        activity = this;

        // Initialization
        Toolbar toolbar = findViewById(R.id.fixedSettingToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
        }

        // Each card opens a dialog that validates, stores and then updates the text view next to
        // it.
        CardView updateIntervalBtn = findViewById(R.id.fixedUpdateIntervalBtn);
        CardView altitudeBtn = findViewById(R.id.fixedAltitudeBtn);
        TextView updateIntervalText = findViewById(R.id.fixedUpdateIntervalText);
        TextView altitudeText = findViewById(R.id.fixedAltitudeText);

        // Store holding the fixed mode settings
        AdsInitializer locationStore = new AdsInitializer(this);

        // Display the stored update interval and altitude
        updateIntervalText.setText(String.valueOf(locationStore.getUpdateInterval()));
        altitudeText.setText(String.valueOf(locationStore.getAltitude()));

        // Show interval dialog if clicked on the card view
        updateIntervalBtn.setOnClickListener(view -> showIntervalDialog(
                locationStore, updateIntervalText, view));

        // Show altitude dialog if clicked on the card view
        altitudeBtn.setOnClickListener(view -> showAltitudeDialog(
                locationStore, altitudeText, view));

        // -----------------------------   Ad related code starts  -----------------------------
        adViewWrapper = findViewById(R.id.adViewWrapper_1);
        // Starts hidden. No banner is requested for premium users, so for them it stays hidden.
        adViewWrapper.setVisibility(View.GONE);

        // Load the banner ad if user is not a premium user
        if (!AppPrefs.isPremium(activity)) {
            AdLoader.loadBanner(this, adViewWrapper, getString(R
                    .string.ad_unit_id_activity_banner));
        }
        // ------------------------------  Ad related code ends  ------------------------------
    }

    /**
     * Called to inflate the menu which adds items to the action bar (if it is present)
     *
     * @param menu: the menu in which the items are placed
     * @return true -> the menu needs to be displayed, otherwise false
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    /**
     * Called when this activity will be unloaded
     */
    @Override
    protected void onDestroy() {
        removeAdView();
        super.onDestroy();
    }

    /**
     * Removes the banner ad and destroys the object
     */
    private void removeAdView() {
        try {
            adViewWrapper.removeAllViews();
        } catch (Exception e) {
            // pass, do nothing
        }

        try {
            adViewWrapper = null;
        } catch (Exception e) {
            // pass, do nothing
        }
    }

    /**
     * Redirects to the MainActivity
     */
    private void returnToMain() {
        // Starts MainActivity explicitly, so back and home both lead there whatever opened this
        // screen.
        AppUtils.startActivity(FixedSettingActivity.this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    /**
     * Called when an item in the options menu is selected
     *
     * @param item: the selected menu item
     * @return true -> no further handling needed in the overriden method, otherwise false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToMain();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Displays a dialog to ask the interval user wants to set
     *
     * @param locationStore: the settings store
     * @param textView:      the TextView which will be modified according to result
     * @param view:          the clicked view
     */
    private void showIntervalDialog(final AdsInitializer locationStore, final TextView textView,
                                    final View view) {
        // The dialog gets isValidInterval as its input check and saveInterval as the OK action.
        new com.e.a.c(activity, R.style.FixedEditTextTintTheme)
                .e(R.color.colorPrimaryFixed)
                .b(getString(R.string.update_interval))
                .a(R.string.update_interval_description)
                .c(R.drawable.ic_interval_time)
                .a(getString(R.string.update_interval_filter),
                        FixedSettingActivity::isValidInterval)
                .a(getString(R.string.ok), value ->
                        saveInterval(locationStore, textView, value))
                .b();
    }

    /**
     * Save a given interval to the settings store
     *
     * @param locationStore:   the settings store
     * @param textView:        the TextView which will be modified according to result
     * @param updateIntervals: New update interval as {@link String}
     */
    private void saveInterval(AdsInitializer locationStore, TextView textView,
                              String updateIntervals) {
        // Integer.valueOf throws on text that isn't an integer, so this depends on the value
        // having passed isValidInterval.
        if (locationStore.setUpdateInterval(Integer.valueOf(updateIntervals))) {
            // Shows the typed text, not the stored number: "050" is stored as 50 but shown as
            // "050".
            textView.setText(updateIntervals);
            // The service is told only after a successful save, so it never picks up a value that
            // failed to store.
            AppUtils.notifyServiceUpdate(activity);
        } else {
            SnackbarUtils
                    .showSnackbar(activity, getString(R.string.error_unsuccessful_saving),
                            R.id.fixedSettingCoordinator);
        }
    }

    /**
     * Checks if a given {String} interval is an integer between 20 and 500
     *
     * @param value: String which is going to be validated
     * @return true if the string is an integer in range. false otherwise
     */
    private static boolean isValidInterval(String value) {
        try {
            // Decimals and empty text throw here and count as invalid, e.g. "20.5" or "".
            int interval = Integer.valueOf(value);
            // Inclusive: 20 and 500 pass, 19 and 501 fail.
            return (interval >= 20 && interval <= 500);
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Displays a dialog to ask the altitude user wants to set
     *
     * @param locationStore: the settings store
     * @param textView:      the TextView which will be modified according to result
     * @param view:          the clicked view
     */
    private void showAltitudeDialog(final AdsInitializer locationStore, final TextView textView,
                                    final View view) {
        // The dialog gets isValidAltitude as its input check and saveAltitude as the OK action.
        new com.e.a.c(activity, R.style.FixedEditTextTintTheme)
                .e(R.color.colorPrimaryFixed)
                .b(getString(R.string.altitude))
                .a(getString(R.string.altitude_description))
                .c(R.drawable.ic_altitude)
                .a(getString(R.string.altitude_filter),
                        FixedSettingActivity::isValidAltitude)
                .a(getString(R.string.ok), value ->
                        saveAltitude(locationStore, textView, value))
                .b();
    }

    /**
     * Save a given altitude to the settings store
     *
     * @param locationStore: the settings store
     * @param textView:      the TextView which will be modified according to result
     * @param altitude:      New altitude as {@link String}
     */
    private void saveAltitude(AdsInitializer locationStore, TextView textView,
                              String altitude) {
        // Double.valueOf throws on text that isn't a number, so this depends on the value having
        // passed isValidAltitude.
        if (locationStore.setAltitude(Double.valueOf(altitude))) {
            // Shows the typed text: "1e3" is stored as 1000.0 but shown as "1e3".
            textView.setText(altitude);
            AppUtils.notifyServiceUpdate(activity);
        } else {
            SnackbarUtils
                    .showSnackbar(activity, getString(R.string.error_unsuccessful_saving),
                            R.id.fixedSettingCoordinator);
        }
    }

    /**
     * Checks if a given {String} altitude is between -413 and 29029
     *
     * @param value: String which is going to be validated
     * @return true if the string is in range. false otherwise
     */
    private static boolean isValidAltitude(String value) {
        try {
            // Accepts any Double.valueOf syntax, such as "1e3" or "12.5".
            double altitude = Double.valueOf(value);
            // Inclusive range; "NaN" and "Infinity" parse but fail both comparisons, so they are
            // rejected.
            return (altitude >= -413 && altitude <= 29029);
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}
