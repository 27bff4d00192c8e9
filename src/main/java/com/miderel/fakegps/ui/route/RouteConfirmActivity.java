/*
 * Lets the user confirm a new route or edit a stored one before it is saved. onCreate builds the
 * Route either from intent extras (two addresses with coordinates, a travel mode and directions
 * data) or by loading an existing route by id. It then shows both addresses in editable fields and
 * highlights the travel mode. The done menu item writes the edited addresses back into the shared
 * route and inserts or updates it through routeRepository. The screen finishes on success and
 * shows a snackbar on failure. A banner ad is loaded for non-premium users and released in
 * onDestroy.
 */
package com.miderel.fakegps.ui.route;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ads.LocationInitializer;
import com.miderel.fakegps.model.Route;
import com.miderel.fakegps.model.SavedLocation;
import com.miderel.fakegps.model.enums.TravelMode;
import com.miderel.fakegps.ui.main.MainActivity;
import com.miderel.fakegps.util.AdLoader;
import com.miderel.fakegps.util.AppPrefs;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.SnackbarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RouteConfirmActivity extends AppCompatActivity {

    private MaterialEditText originEditText;
    private MaterialEditText destinationEditText;
    private TravelMode travelMode;
    /**
     * Set once in onCreate and read again on save, so the same screen chooses between insertRoute
     * and updateRoute.
     */
    private boolean editMode;
    private AppCompatActivity activity;
    private LocationInitializer routeRepository;
    private LinearLayout adContainer;
    /**
     * These same objects are held by route; the save handler changes their addresses and then sets
     * them on route again.
     */
    private SavedLocation originPoint, destinationPoint;
    private Route route;

    /**
     * Called from onDestroy before super.onDestroy, so the banner views are detached while the
     * activity still exists.
     */
    private void releaseAdView() {
        try {
            adContainer.removeAllViews();
        } catch (Exception ignored) {
        }
        try {
            adContainer = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Back and the toolbar up button both come here, so leaving this screen starts MainActivity
     * instead of popping back to the previous screen.
     */
    private void returnToMain() {
        AppUtils.launchActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_confirmation);
        activity = this;
        routeRepository = new LocationInitializer(activity);

        Toolbar toolbar = findViewById(R.id.routeConfirmationToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the presence of the key is checked here; its int value is read as the route id in
        // the else branch.
        editMode = this.getIntent().getExtras() != null && getIntent().getExtras().containsKey("edited_route");

        if (!editMode) {
            //get all data from previous activity
            travelMode = (TravelMode) this.getIntent().getSerializableExtra("travel_mode");
            String originAddress = this.getIntent().getStringExtra("address_1").trim();
            // Missing coordinate extras fall back to 0.
            double originLat = this.getIntent().getDoubleExtra("latitude_1", 0);
            double originLng = this.getIntent().getDoubleExtra("longitude_1", 0);

            String destinationAddress = this.getIntent().getStringExtra("address_2").trim();
            double destinationLat = this.getIntent().getDoubleExtra("latitude_2", 0);
            double destinationLng = this.getIntent().getDoubleExtra("longitude_2", 0);

            originPoint = new SavedLocation(originAddress, originLat, originLng);
            destinationPoint = new SavedLocation(destinationAddress, destinationLat, destinationLng);

            // Directions data is attached only for a new route; an edited route keeps what
            // getRoute returned.
            String directionsData = this.getIntent().getStringExtra("URL_DATA");
            route = new Route(originPoint, destinationPoint, travelMode);
            route.setDirectionsData(directionsData);
        } else {
            int id = getIntent().getExtras().getInt("edited_route");
            route = routeRepository.getRoute(id);
            travelMode = route.getTravelMode();
            originPoint = route.getOrigin();
            destinationPoint = route.getDestination();
            getSupportActionBar().setTitle(R.string.edit_route);
        }

        //Highlight the selected travel mode
        LinearLayout drivingMode = findViewById(R.id.routeConfirmDrivingMode);
        LinearLayout cyclingMode = findViewById(R.id.routeConfirmCyclingMode);
        LinearLayout walkingMode = findViewById(R.id.routeConfirmWalkingMode);
        originEditText = findViewById(R.id.routeConfirmationOrigin);
        destinationEditText = findViewById(R.id.routeConfirmationDestination);
        originEditText.setText(originPoint.getAddress());
        destinationEditText.setText(destinationPoint.getAddress());

        // Exactly one of the three buttons gets the highlighted background; any other mode leaves
        // all three plain.
        switch (travelMode) {
            case DRIVING:
                drivingMode.setBackgroundResource(R.drawable.circle_btn_bg_route_confirm);
                break;
            case CYCLING:
                cyclingMode.setBackgroundResource(R.drawable.circle_btn_bg_route_confirm);
                break;
            case WALKING:
                walkingMode.setBackgroundResource(R.drawable.circle_btn_bg_route_confirm);
                break;
        }

        //AD CONTAINER
        adContainer = findViewById(R.id.adViewWrapper_1);
        // Hidden at first; the container is passed to AdLoader, and non-premium users never see it
        // filled.
        adContainer.setVisibility(View.GONE);

        //Load banner ad
        if (!AppPrefs.isPremium(activity)) {
            AdLoader.loadBanner(this, adContainer, getString(R.string.ad_unit_id_activity_banner));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.location_confirmatiuion, menu);
        // Returning true makes the inflated menu, including the done item, visible.
        return true;
    }

    @Override
    protected void onDestroy() {

        releaseAdView();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            returnToMain();
            return true;
        }

        if (id == R.id.confirmation_done) {
            boolean error = false;
            // Both fields are checked before returning, so both errors can show at once; for
            // example "   " trims to "" and is rejected.
            if (originEditText.getText() == null || originEditText.getText().toString().trim().equals("")) {
                originEditText.setError(getString(R.string.error_edit_text_empty));
                error = true;
            }

            if (destinationEditText.getText() == null || destinationEditText.getText().toString().trim().equals("")) {
                destinationEditText.setError(getString(R.string.error_edit_text_empty));
                error = true;
            }

            if (error) {
                return true;
            }

            // The text is stored untrimmed, since trimming is used only for the empty check.
            originPoint.setAddress(originEditText.getText().toString());
            destinationPoint.setAddress(destinationEditText.getText().toString());

            route.setOrigin(originPoint);
            route.setDestination(destinationPoint);
            route.setTravelMode(travelMode);

            if (!editMode) {
                if (routeRepository.insertRoute(route)) {
                    // After a successful insert, the prompt is shown only to non-premium users for
                    // whom wasPromptShown is still false.
                    if (!AppPrefs.isPremium(this) && !AppPrefs.wasPromptShown(this)) {
                        AppPrefs.showPrompt(this);
                    }
                    this.finish();
                    return true;
                }
            } else if (routeRepository.updateRoute(route)) {
                this.finish();
                return true;
            }

            // Reached only when insertRoute or updateRoute returns false; the screen stays open
            // with the user's edits so saving can be retried.
            SnackbarUtils.show(activity, getString(R.string.error_unsuccessful_saving), R.id.routeConfirmationCoordinator);

            return true;
        }

        // Items other than up and done are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
