package com.miderel.fakegps.ui.fixed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.AdsInitializer;
import com.miderel.fakegps.model.SavedLocation;
import com.miderel.fakegps.ui.main.MainActivity;
import com.miderel.fakegps.util.AdLoader;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Activity to confirm the location in fixed mode (manual coordinate input)
 */
public class FixedLocationConfirmationActivity extends AppCompatActivity {

    // UI references
    private MaterialEditText addressField;
    private MaterialEditText latitudeField;
    private MaterialEditText longitudeField;

    // Local variables
    private AppCompatActivity activity;
    private SavedLocation savedLocation;
    private boolean editMode;
    private LinearLayout adViewWrapper;

    // Store used to load and save locations
    private AdsInitializer locationStore;

    /**
     * Decides between new and edit mode, then fills the three fields from the location so both
     * modes share one form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_confirmation);
        activity = this;
        locationStore = new AdsInitializer(activity);

        // Initialization
        Toolbar toolbar = findViewById(R.id.fixedConfirmationToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
        }

        // Check if it is an edit mode or new location will be saved
        editMode = getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey("edited_loc");
        // Edit mode depends only on whether the "edited_loc" key is present, not on its value.
        if (!editMode) {

            // Get data from intent extras
            String address = getIntent().getStringExtra("address").trim();
            // A missing coordinate becomes 0.0. That still passes the range checks on save.
            double latitude = getIntent().getDoubleExtra("latitude", 0.0);
            double longitude = getIntent().getDoubleExtra("longitude", 0.0);
            savedLocation = new SavedLocation(address, latitude, longitude);
        } else {
            int savedLocationId = getIntent().getExtras().getInt("edited_loc");
            // The loaded object is changed in place on save and passed back to updateLocation
            // instead of a new SavedLocation.
            savedLocation = locationStore.getLocation(savedLocationId);

            // Show the edit title
            if (getSupportActionBar() != null) {
                getSupportActionBar().a(R.string.edit_location);
            }
        }

        addressField = findViewById(R.id.fixedConfirmationAddress);
        latitudeField = findViewById(R.id.fixedConfirmationLatitude);
        longitudeField = findViewById(R.id.fixedConfirmationLongitude);
        addressField.setText(savedLocation.getAddress());
        latitudeField.setText(String.valueOf(savedLocation.getLatitude()));
        longitudeField.setText(String.valueOf(savedLocation.getLongitude()));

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
        getMenuInflater().inflate(R.menu.location_confirmatiuion, menu);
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
        // Starts MainActivity explicitly instead of popping the back stack.
        // FixedMapSelectorActivity finishes itself after opening this screen, so the previous
        // entry may not be the map.
        AppUtils.startActivity(FixedLocationConfirmationActivity.this, MainActivity.class);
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
     * @return true -> no further handling needed in the overridden method, otherwise false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            returnToMain();
            return true;
        }

        if (id == R.id.confirmation_done) {
            // All three fields are checked before returning, so every invalid field shows its
            // error at once instead of only the first.
            boolean hasError = false;

            // Check if the address is provided by the user
            if (addressField.getText() == null || addressField.getText().toString().trim()
                    .equals("")) {
                addressField.setError(getString(R.string.error_edit_text_empty));
                hasError = true;
            }

            // Latitude validation
            if (latitudeField.getText() != null && !latitudeField.getText().toString().trim()
                    .equals("")) {
                // Any text Double.valueOf can parse is accepted, such as "4.5e1" for 45.0.
                try {
                    Double lat = Double.valueOf(latitudeField.getText().toString().trim());

                    // Max-min check
                    if (lat.isNaN() || lat < -90 || lat > 90) {
                        // Out-of-range values are thrown as NumberFormatException so they share
                        // the parse-error path and message. The range is inclusive: 90 passes,
                        // 90.5 fails.
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException nfe) {
                    hasError = true;
                    latitudeField.setError(getString(R.string.error_lat_number_range));
                }
            } else {
                // User didn't provide the latitude
                hasError = true;
                latitudeField.setError(getString(R.string.error_edit_text_empty));
            }

            // Longitude validation
            if (longitudeField.getText() != null && !longitudeField.getText().toString().trim()
                    .equals("")) {
                try {
                    Double lng = Double.valueOf(longitudeField.getText().toString().trim());

                    // Max-min check
                    if (lng.isNaN() || lng < -180 || lng > 180) {
                        // Inclusive range: -180 passes, -180.1 fails.
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException nfe) {
                    hasError = true;
                    longitudeField.setError(getString(R.string.invalid_longitude_message));
                }
            } else {
                // User didn't provide the longitude
                hasError = true;
                longitudeField.setError(getString(R.string.error_edit_text_empty));
            }

            // Don't save the location if these are not valid
            if (hasError) {
                // Returning true consumes the click, so the screen stays open with the errors
                // shown.
                return true;
            }

            // New location information
            savedLocation.setAddress(addressField.getText().toString().trim());
            // These strings passed validation above, so Double.valueOf cannot throw here. Trimming
            // matches what was validated.
            savedLocation.setLatitude(Double.valueOf(latitudeField.getText().toString().trim()));
            savedLocation.setLongitude(Double.valueOf(longitudeField.getText().toString().trim()));
            boolean result;

            // Save a new location or update the edited one
            if (!editMode) {
                result = locationStore.saveLocation(savedLocation);
            } else {
                result = locationStore.updateLocation(savedLocation);
            }

            // Check if the operation was successful
            if (result) {
                // Closes without starting MainActivity, unlike the back and home actions. On
                // failure the form stays open with the entered values.
                finish();
            } else {
                SnackbarUtils.showSnackbar(activity, getString(R.string.error_unsuccessful_saving),
                        R.id.fixedConfirmationCoordinator);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
