/*
 * Shows the address and coordinates passed in through the "address", "latitude" and "longitude"
 * intent extras in three editable fields, checks them when the done menu item is chosen, and saves
 * them through AppPreferences. The SavedLocation built in onCreate is the shared state: the done
 * handler overwrites its fields with the edited text just before saving. After a successful save,
 * if the joystick is running, a dialog offers to restart it; either answer closes the screen. Back
 * and the home item both open MainActivity instead of returning to the previous screen.
 */
package com.miderel.fakegps.ui.joystick;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.AppPreferences;
import com.miderel.fakegps.model.SavedLocation;
import com.miderel.fakegps.util.AdLoader;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.ui.main.MainActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Objects;

public class JoystickConfirmActivity extends AppCompatActivity {

    private AppCompatActivity context;

    /**
     * Filled once in onCreate from the intent, then read back only when the done item is chosen.
     */
    private MaterialEditText addressField, latitudeField, longitudeField;

    private AppPreferences locationStore;
    private SavedLocation location;

    private LinearLayout adWrapper;

    /**
     * Declining leaves the running joystick as it is and closes the screen; the location is
     * already saved by this point.
     */
    private void onRestartDeclined(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Restarts the joystick before finishing, after the new location has been saved.
     */
    private void onRestartConfirmed(DialogInterface dialog, int which) {
        AppUtils.restartJoystick(context);
        finish();
    }


    /**
     * Each step has its own try so a failure while clearing the children still lets the reference
     * be dropped.
     */
    private void removeAdView() {
        try {
            adWrapper.removeAllViews();
        } catch (Exception ignored) {
        }
        try {
            adWrapper = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Used for both back and the home item, so leaving this screen always lands on MainActivity
     * rather than the selector that started it.
     */
    private void navigateToMain() {
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joystick_confirmation);

        // Kept as a field so the dialog lambdas and helper calls can use the activity as a
        // context.
        context = this;
        locationStore = new AppPreferences(context);

        Toolbar toolbar = findViewById(R.id.joystickConfirmationToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
        }

        // The "address" extra must be present, because trim() is called on it directly;
        // JoystickMapSelectorActivity always puts one, though it may be an empty string. Missing
        // coordinate extras fall back to 0.0.
        String address = getIntent().getStringExtra("address").trim();
        double latitude = getIntent().getDoubleExtra("latitude", 0.0);
        double longitude = getIntent().getDoubleExtra("longitude", 0.0);
        location = new SavedLocation(address, latitude, longitude);

        addressField = findViewById(R.id.joystickConfirmationAddress);
        latitudeField = findViewById(R.id.joystickConfirmationLatitude);
        longitudeField = findViewById(R.id.joystickConfirmationLongitude);

        addressField.setText(location.getAddress());
        latitudeField.setText(String.valueOf(location.getLatitude()));
        longitudeField.setText(String.valueOf(location.getLongitude()));

        adWrapper = findViewById(R.id.adViewWrapper_1);
        // The wrapper starts hidden and is handed to AdLoader only when the user is not ad-free.
        adWrapper.setVisibility(View.GONE);
        if (!AppPrefs.isAdFree(context))
            AdLoader.loadBanner(this, adWrapper, getString(R.string.ad_unit_id_activity_banner));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.location_confirmatiuion, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy() so the banner views are detached while the activity is
        // still intact.
        removeAdView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateToMain();
            return true;
        } else if (item.getItemId() == R.id.confirmation_done) {
            // All three fields are checked before returning, so every invalid field shows its own
            // error at the same time.
            boolean section1Error = false;
            boolean section2Error = false;
            boolean section3Error = false;

            // An empty or whitespace-only address is rejected; any other text is accepted as it
            // stands.
            if (addressField.getText() != null && addressField.getText().toString().trim().equals("")) {
                section1Error = true;
                addressField.setError(getString(R.string.error_edit_text_empty));
            }

            // For the coordinates, a null text skips the empty check and falls into the parse,
            // where requireNonNull throws and the range error is shown.
            if (latitudeField.getText() != null && latitudeField.getText().toString().trim().equals("")) {
                section2Error = true;
                latitudeField.setError(getString(R.string.error_edit_text_empty));
            } else
                try {
                    // Parsing accepts any Java double literal, so "1e1" reads as 10. The range is
                    // inclusive: "90" and "-90" pass, while "90.5" is turned into a
                    // NumberFormatException to reuse the catch and show the range error. NaN needs
                    // its own test because both range comparisons are false for it.
                    double lat = Double.valueOf(Objects.requireNonNull(latitudeField.getText()).toString().trim());
                    if (Double.isNaN(lat) || lat > 90 || lat < -90) throw new NumberFormatException();
                } catch (NumberFormatException | NullPointerException e) {
                    section2Error = true;
                    latitudeField.setError(getString(R.string.error_lat_number_range));
                }

            if (longitudeField.getText() != null && longitudeField.getText().toString().trim().equals("")) {
                section3Error = true;
                longitudeField.setError(getString(R.string.error_edit_text_empty));
            } else
                try {
                    double lng = Double.valueOf(Objects.requireNonNull(longitudeField.getText()).toString().trim());
                    // Same pattern as latitude with bounds of ±180, for example "-181" fails and
                    // "180" passes.
                    if (Double.isNaN(lng) || lng > 180 || lng < -180) throw new NumberFormatException();
                } catch (NumberFormatException | NullPointerException e) {
                    section3Error = true;
                    longitudeField.setError(getString(R.string.invalid_longitude_message));
                }

            if (section1Error || section2Error || section3Error) {
                return true;
            }
            // Stores the address as typed, including any surrounding spaces that the empty check
            // trimmed away.
            location.setAddress(addressField.getText().toString());
            location.setLatitude(Double.valueOf(latitudeField.getText().toString()));
            location.setLongitude(Double.valueOf(longitudeField.getText().toString()));
            // A failed save leaves the screen open with a snackbar so the user can try again.
            if (locationStore.saveLocation(location)) {
                if (AppUtils.isJoystickRunning(context)) {
                    // The two answers are bound to onRestartConfirmed and onRestartDeclined; both
                    // finish this screen, and only the first restarts the joystick.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                    builder.b(context.getString(R.string.message_joystick_running_restart_setting));
                    builder.a(R.string.yes, (dialog, which) -> onRestartConfirmed(dialog, which));
                    builder.b(R.string.no, (dialog, which) -> onRestartDeclined(dialog, which));
                    builder.a(false);
                    builder.c();
                } else finish();
            } else {
                SnackbarUtils.showSnackbar(context, getString(R.string.error_unsuccessful_saving),
                        R.id.joystickConfirmationCoordinator);
            }
            return true;
        }
        // Any other item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
