package com.miderel.fakegps.ui.fixed;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.miderel.fakegps.R;
import com.miderel.fakegps.model.SearchResult;
import com.miderel.fakegps.ui.main.MainActivity;
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.PlaceSearcher;
import com.miderel.fakegps.util.RouteHelper;
import com.miderel.fakegps.util.SnackbarUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a point by tapping, dragging the marker or searching. It then hands the address and
 * coordinates to FixedLocationConfirmationActivity.
 */
public class FixedMapSelectorActivity extends AppCompatActivity implements View.OnClickListener, OnSuccessListener<Location>, OnMapReadyCallback {

    // Selection and search state
    private boolean hasSelection = false;
    /**
     * Reset to "" whenever a marker is placed by tap or dragged and filled in later by
     * ReverseGeocodeTask.
     * Pressing OK before that finishes sends an empty address, which the confirmation screen
     * rejects.
     */
    private String address = "";
    private FloatingSearchView searchView;
    private CardView mapTypeCard;
    /**
     * Only the latest search is kept, so the previous one can be cancelled when the query changes.
     */
    private SearchTask searchTask;
    private List<SearchResult> suggestions = new ArrayList<>();

    // UI references
    private AppCompatActivity activity;
    private GoogleMap map;

    // Local variables
    private Marker marker;
    /**
     * Written on the main thread by tap, drag and search, and read on the main thread by
     * ReverseGeocodeTask when it starts and when it finishes.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_selector);
        activity = this;

        // Get the map fragment in order to access the map later
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The map fragment is created in code and put into the container, rather than declared in
        // the layout.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        supportFragmentManager.beginTransaction().b(
                R.id.fixedMapContainer,
                mapFragment
        ).b();

        // Initialize the map
        mapFragment.getMapAsync(this);

        // Prevent dragging the AppBarLayout over the map
        AppBarLayout appBarLayout = findViewById(R.id.fixedSelectorAppBar);
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        // Replaces the default behavior so that dragging the app bar cannot scroll it over the
        // map.
        p.setBehavior(behavior);

        // Select search view and location near me buttons to change their settings
        searchView = findViewById(R.id.fixedSearchView);
        mapTypeCard = findViewById(R.id.fixedMapType);
        FloatingActionButton fabOk = findViewById(R.id.fixedMapOkButton);

        fabOk.setOnClickListener(this);
        mapTypeCard.setOnClickListener(this);

        // Keep the search view below the status bar when the window draws the system bar
        // backgrounds (API >= 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.map_status_bar));
            // Top padding equal to the status-bar height keeps the search box from being drawn
            // under the translucent status bar.
            searchView.setPadding(0, SnackbarUtils.getStatusBarHeight(this), 0, 0);
        }

        // Search related functions and listeners
        setupSearchView();

        // Show message to inform the user about internet connection need
        if (!AppUtils.isNetworkAvailable(activity)) {
            SnackbarUtils.showAlert(activity, getString(R.string.error_no_internet_title),
                    getString(R.string.error_no_internet_description_1), true);
        }
    }

    // Called when the Map is ready to use
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Apply google map custom style
        try {
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this,
                    R.raw.map));
            if (!success) {
                Log.e("MAP", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("MAP", "Can't find style. Error: ", e);
        }

        // Show view hidden buttons since the map is ready to use
        mapTypeCard.setVisibility(View.VISIBLE);
        // Both stay hidden until here because their handlers use map. Showing them earlier would
        // let a map-type change or search reach a null map.
        searchView.setVisibility(View.VISIBLE);

        // Map settings
        map = googleMap;
        // 1 is the normal road map type of GoogleMap.
        map.setMapType(1);
        UiSettings mapSettings = map.getUiSettings();
        mapSettings.a(false);
        mapSettings.c(true);
        mapSettings.b(false);
        mapSettings.d(false);

        // This is needed since search view and fab locations (padding) moved to not overlap the status bar
        map.setPadding(0, SnackbarUtils.getStatusBarHeight(this)
                + SnackbarUtils.dpToPx(this, 72.0F), 0, 0);

        // Setup required listeners for map
        setupMapListeners();

        // Without location permission show a wide default view
        if (!AppUtils.hasLocationPermission(this)) {
            // Zoom 1 is the widest level. With permission, onSuccess moves the camera to the
            // device instead.
            SnackbarUtils.moveCamera(map, 36.543686, -102.750903, 1.0f);
        }
    }

    // Called with the last known location of the device
    @Override
    public void onSuccess(Location location) {
        // The last location can be null when the device has no recent fix. onResume can deliver it
        // before onMapReady, while map is still null.
        if (location != null && map != null) {
            SnackbarUtils.moveCamera(map, location.getLatitude(), location.getLongitude(), 14.0F);
        }
    }

    // Set map type
    private void setMapType(int checkedId, String title) {
        // title is not used; only the chosen index picks the type.
        int type = RouteHelper.toMapType(checkedId);
        map.setMapType(type);
    }

    // Called when user selects a search result
    private void onSuggestionSelected(SearchResult searchResult) {
        // Geocoding runs on the main thread here. A null result is handled in showAddressOnMap.
        String selectedAddress = AppUtils.normalizeAddress(searchResult.getText().trim());
        LatLng latLng = RouteHelper.geocode(activity, selectedAddress);

        // Clear all the previous data
        searchView.b();
        searchView.c();
        searchView.a();

        // Display search result on the map with a place marker
        showAddressOnMap(selectedAddress, latLng);
    }

    // Place marker if user clicks on the map
    private void placeMarker(LatLng coordinate) {
        // Clear the address data, it will be set soon
        address = "";

        // Remove previous markers
        map.a();

        // Set variables for the "OK" button click
        hasSelection = true;
        // hasSelection is set before the address is known, so OK works even while reverse
        // geocoding is pending.
        latitude = coordinate.latitude;
        longitude = coordinate.longitude;

        // Set marker properties
        LatLng latLng = new LatLng(latitude, longitude);
        // This marker is draggable. Search markers are not, so only tapped points can be moved.
        marker = map.addMarker(new MarkerOptions().position(latLng)
                .icon(SnackbarUtils.createMarkerIcon(getString(R.string.marker_color_1))).a(true));

        // Display address on info window
        updateAddressFromCoordinates();
    }

    // Search for an address
    private void searchAddress(String address) {
        // Normalize search query
        address = address.trim();
        address = AppUtils.normalizeAddress(address);

        // Search for the address in map
        LatLng latLng = RouteHelper.geocode(activity, address);

        // Clear all the previous data
        searchView.b();
        searchView.c();
        searchView.a();

        // Display search result on the map with a place marker
        showAddressOnMap(address, latLng);
    }

    // Display given address on the map
    private void showAddressOnMap(String address, LatLng latLng) {
        // When the address can't be resolved, the previous marker and selection stay unchanged and
        // only a message is shown.
        if (latLng != null) {
            // Set the address variables for the "OK" button click
            this.address = address;
            latitude = latLng.latitude;
            longitude = latLng.longitude;

            // Remove previous markers
            map.a();
            hasSelection = true;

            // Put a marker on the found location and display the address
            marker = map.addMarker(new MarkerOptions().position(latLng).a(false)
                    .icon(SnackbarUtils.createMarkerIcon(getString(R.string.marker_color_1)))
                    .a(getString(R.string.marker_title_address)).b(address));
            // Opens the info window right away so the found address is visible without tapping the
            // marker.
            marker.b();

            // Set camera focus on the place
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(latLng).a(14f).build());
            // Moves to zoom 14, the same level onSuccess uses for the device location.
            map.a(cameraUpdate);
        } else {
            SnackbarUtils.showSnackbar(activity, getString(R.string.error_address_not_found),
                    R.id.fixedSelectorCoordinator);
        }
    }

    // Called when the search query has been changed
    private void onSearchQueryChanged(String oldQuery, String newQuery) {
        // Clearing a non-empty query clears the suggestions instead of searching for an empty
        // string.
        if (!oldQuery.equals("") && newQuery.equals("")) {
            searchView.b();
        } else {
            // A cancelled AsyncTask skips onPostExecute, so a slower older search cannot replace
            // the suggestions of a newer query.
            if (searchTask != null) {
                try {
                    searchTask.cancel(true);
                } catch (Exception e) {
                    Log.e("search error:", e.toString());
                }
            }

            searchTask = new SearchTask(FixedMapSelectorActivity.this);
            // Uses the thread pool so a search does not wait behind a running reverse geocode on
            // the serial executor.
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newQuery);
        }
    }

    // Search related methods
    private void setupSearchView() {
        searchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            onSearchQueryChanged(oldQuery, newQuery);
        });

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                onSuggestionSelected((SearchResult) searchSuggestion);
            }

            @Override
            public void onSearchAction(String currentQuery) {
                searchAddress(currentQuery);
            }
        });
    }

    // Setup listeners of the map
    private void setupMapListeners() {
        // Place a marker and display address if map is clicked
        map.a(coordinate -> placeMarker(coordinate));

        // Update the address if marker is dragged to a new location
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void a(Marker marker) {
                // Method is not implemented
            }

            @Override
            public void b(Marker marker) {
                // Method is not implemented
            }

            @Override
            public void c(Marker marker) {
                // Update the address and position data
                latitude = marker.getPosition().latitude;
                longitude = marker.getPosition().longitude;
                address = "";
                // The dragged marker's final position replaces the stored coordinates before the
                // address is resolved again.
                updateAddressFromCoordinates();
            }
        });
    }

    // Perform a process of resolving an address
    private void updateAddressFromCoordinates() {
        // The task keeps the latitude and longitude it was created for, and drops its address if
        // the position has changed since.
        new ReverseGeocodeTask(FixedMapSelectorActivity.this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Redirects to the MainActivity
    private void returnToMain() {
        AppUtils.startActivity(FixedMapSelectorActivity.this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fixedMapOkButton:
                // Without a tap, drag or successful search there are no coordinates to send, so
                // only a message is shown.
                if (hasSelection) {
                    Intent intent = new Intent(activity, FixedLocationConfirmationActivity.class);
                    // Keys must match those read by FixedLocationConfirmationActivity. No
                    // "edited_loc" extra is sent, so it opens in new-location mode.
                    intent.putExtra("address", address);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startActivity(intent);
                    // Finished so that it is not left behind the confirmation screen, which
                    // returns to MainActivity itself.
                    finish();
                } else {
                    SnackbarUtils.showSnackbar(activity, getString(R.string.error_no_location_selected),
                            R.id.fixedSelectorCoordinator);
                }
                break;

            case R.id.fixedMapType:
                new com.e.a.b(activity)
                        .e(R.color.colorPrimaryFixed)
                        .c(R.drawable.ic_map_type)
                        .b(R.string.map_type)
                        .a(RouteHelper.getMapTypeItems(activity), (i, item) -> setMapType(i, item)).b();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asked on every resume so the camera follows the device after returning, e.g. once
        // permission has been granted.
        if (AppUtils.hasLocationPermission(this)) {
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(this);
        }
    }

    /**
     * Perform resolving coordinates operation in the background and show on the map
     */
    private static class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {

        /**
         * Weak so a running task does not keep a finished activity alive. Every callback returns
         * early once it has been collected.
         */
        private WeakReference<FixedMapSelectorActivity> activityRef;
        private final double latitude, longitude;

        ReverseGeocodeTask(FixedMapSelectorActivity activity) {
            activityRef = new WeakReference<>(activity);
            latitude = activity.latitude;
            longitude = activity.longitude;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            FixedMapSelectorActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }

            // The result is handed to onPostExecute, which stores it in the address field that
            // the OK button sends.
            return RouteHelper.reverseGeocode(activity, latitude, longitude);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FixedMapSelectorActivity activity = activityRef.get();
            if (activity == null || activity.latitude != latitude
                    || activity.longitude != longitude) {
                return;
            }
            activity.address = result;

            // Do not display the address if location has already removed
            if (activity.marker != null && activity.marker.c()) {
                // Skipped when the marker has been replaced in the meantime, so a late result
                // doesn't label the wrong marker.
                activity.marker.a(activity.getString(R.string.marker_title_address));
                activity.marker.b(activity.address);
                activity.marker.b();
            }
        }
    }

    /**
     * Display the suggestions in the search view
     */
    private static class SearchTask extends AsyncTask<String, Void, List<SearchResult>> {

        /**
         * Weak for the same reason as in ReverseGeocodeTask.
         */
        private WeakReference<FixedMapSelectorActivity> activityRef;

        SearchTask(FixedMapSelectorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<SearchResult> doInBackground(String... query) {
            FixedMapSelectorActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            // Results are returned to onPostExecute, which stores and shows them on the main
            // thread; a cancelled task never gets there.
            return new PlaceSearcher(activity).search(query[0]);
        }

        @Override
        protected void onPostExecute(List<SearchResult> result) {
            FixedMapSelectorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.suggestions = result;
            activity.searchView.swapSuggestions(activity.suggestions);
        }
    }
}
