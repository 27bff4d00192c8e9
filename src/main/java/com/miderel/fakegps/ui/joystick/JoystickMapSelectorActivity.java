/*
 * Lets the user choose a point on a Google map and hands its address and coordinates to
 * JoystickConfirmActivity. The selection lives in hasSelection, selectedAddress, selectedLat and
 * selectedLng: placeMarker and the marker drag callback set the coordinates and blank the address,
 * then ReverseGeocodeTask fills the address in later, while a search result from showLocation sets
 * all three at once. Each query change starts a new SearchTask on the thread pool after cancelling
 * the previous one, and its results replace the search view's suggestions. The map is only usable
 * after onMapReady, which attaches its listeners and reveals the controls that depend on it.
 */
package com.miderel.fakegps.ui.joystick;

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
import com.miderel.fakegps.util.AppUtils;
import com.miderel.fakegps.util.PlaceSearcher;
import com.miderel.fakegps.util.RouteHelper;
import com.miderel.fakegps.util.SnackbarUtils;
import com.miderel.fakegps.ui.main.MainActivity;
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

public class JoystickMapSelectorActivity extends AppCompatActivity implements View.OnClickListener, OnSuccessListener<Location>,
        OnMapReadyCallback {

    private AppCompatActivity context;

    /**
     * False until a marker has been placed or a search has resolved; the OK button will not
     * continue without it.
     */
    private boolean
            hasSelection = false;
    private GoogleMap map;
    private Marker marker;
    /**
     * Only the latest query task is kept, so the previous one can be cancelled when the text
     * changes.
     */
    private JoystickMapSelectorActivity.SearchTask searchTask;

    private CardView mapTypeCard;
    private FloatingSearchView searchView;

    private List<SearchResult> suggestions = new ArrayList<>();
    /**
     * Empty while a reverse lookup is still pending; pressing OK during that time sends an empty
     * address, which the confirm screen then reports as an empty field.
     */
    private String selectedAddress = "";
    /**
     * ReverseGeocodeTask compares its captured coordinates against these exact values to decide
     * whether its result is still current.
     */
    private double selectedLat, selectedLng;

    /**
     * Only the position index in the picker list is used, and RouteHelper turns it into a map
     * type; the title is ignored.
     */
    private void onMapTypeSelected(int position, String title) {
        map.setMapType(RouteHelper.getMapType(position));
    }

    /**
     * Suggestions and typed submissions go through the same normalise, geocode and showLocation
     * path as onQuerySubmitted.
     */
    private void onSuggestionSelected(SearchResult suggestion) {
        String address = AppUtils.normalizeAddress(suggestion.getAddress().trim());
        LatLng position = RouteHelper.getLocationFromAddress(context, address);
        searchView.b();
        searchView.c();
        searchView.a();
        showLocation(address, position);
    }

    /**
     * The old address is cleared and the new coordinates are stored before reverseGeocode, because
     * the lookup task captures selectedLat and selectedLng in its constructor; reversing the order
     * would look up the previous point.
     */
    private void placeMarker(LatLng position) {
        selectedAddress = "";
        map.a();
        hasSelection = true;
        selectedLat = position.latitude;
        selectedLng = position.longitude;
        LatLng target = new LatLng(selectedLat, selectedLng);
        marker = map.addMarker(new MarkerOptions()
                .position(target)
                .icon(SnackbarUtils.getMarkerIcon(getString(R.string.marker_color_1))).a(true));
        reverseGeocode();
    }

    private void onQuerySubmitted(String query) {
        String address = AppUtils.normalizeAddress(query.trim());
        LatLng position = RouteHelper.getLocationFromAddress(context, address);
        searchView.b();
        searchView.c();
        searchView.a();
        showLocation(address, position);
    }

    /**
     * A null position means the address could not be resolved; the snackbar appears and the
     * current selection is left unchanged.
     */
    private void showLocation(String address, LatLng position) {
        if (position != null) {
            // A searched address is already known, so no reverse lookup is started here, unlike
            // placeMarker.
            selectedAddress = address;
            selectedLat = position.latitude;
            selectedLng = position.longitude;
            map.a();
            hasSelection = true;
            marker = map.addMarker(new MarkerOptions()
                    .position(position)
                    .a(false)
                    .icon(SnackbarUtils.getMarkerIcon(getString(R.string.marker_color_1)))
                    .a(getString(R.string.marker_title_address))
                    .b(address));
            marker.b();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition
                    (new CameraPosition.Builder().target(position).a(14).build());
            map.a(update);
        } else {
            SnackbarUtils.showSnackbar(context, getString(R.string.error_address_not_found),
                    R.id.joystickSelectorCoordinatorLayout);
        }
    }

    /**
     * Going from text to an empty query runs no search. Any other change cancels the earlier task,
     * which stops its onPostExecute from running if it has not finished yet, so typing "Par" then
     * "Pari" only shows results for "Pari" when the first task is still pending.
     */
    private void onQueryChanged(String oldQuery, String newQuery) {
        if (!oldQuery.equals("") && newQuery.equals("")) {
            searchView.b();
        } else {
            if (searchTask != null) try {
                searchTask.cancel(true);
            } catch (Exception e) {
                Log.e("search error:", e.toString());
            }
            // A fresh task is created each time because an AsyncTask can only be executed once.
            // The thread-pool executor lets searches run alongside reverse lookups instead of
            // queuing behind them.
            searchTask = new JoystickMapSelectorActivity.SearchTask(this);
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newQuery);
        }
    }

    private void setupSearch() {
        searchView.setOnQueryChangeListener((oldQuery, newQuery) -> onQueryChanged(oldQuery, newQuery));
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                onSuggestionSelected((SearchResult) searchSuggestion);
            }

            @Override
            public void onSearchAction(String query) {
                onQuerySubmitted(query);
            }
        });
    }

    /**
     * Called from onMapReady, because map is null until then.
     */
    private void setupMapListeners() {
        map.a(this::placeMarker);

        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void a(Marker marker) {
            }

            @Override
            public void b(Marker marker) {
            }

            @Override
            public void c(Marker marker) {
                // Same order as placeMarker: the new coordinates are stored before the lookup task
                // captures them.
                selectedLat = marker.getPosition().latitude;
                selectedLng = marker.getPosition().longitude;
                selectedAddress = "";
                reverseGeocode();
            }
        });
    }

    /**
     * The local task is never kept or cancelled; results for points the user has already left are
     * dropped by the coordinate check in its onPostExecute.
     */
    private void reverseGeocode() {
        ReverseGeocodeTask searchTask = new ReverseGeocodeTask(this);
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void navigateToMain() {
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.joystickMapOkButton:
                // Without a selection a snackbar explains why nothing happens, and the screen
                // stays open.
                if (hasSelection) {
                    Intent intent = new Intent(context, JoystickConfirmActivity.class);
                    intent.putExtra("address", selectedAddress);
                    intent.putExtra("latitude", selectedLat);
                    intent.putExtra("longitude", selectedLng);
                    startActivity(intent);
                    // The selector is closed once the confirm screen is started.
                    finish();
                } else {
                    SnackbarUtils.showSnackbar(context, getString(R.string.error_no_location_selected),
                            R.id.joystickSelectorCoordinatorLayout);
                }
                break;
            case R.id.joystickMapType:
                ((com.e.a.b) new com.e.a.b(context)
                        .e(R.color.colorPrimaryJoystick)
                        .c(R.drawable.ic_map_type)
                        .b(R.string.map_type))
                        .a(RouteHelper.getMapTypeNames(context), (position, title) ->
                                onMapTypeSelected(position, title))
                        .b();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joystick_selector);
        context = this;

        // The map fragment is added in code, and getMapAsync delivers the map later through
        // onMapReady.
        FragmentManager manager = getSupportFragmentManager();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        manager.beginTransaction()
                .b(R.id.joystickMapContainer, mapFragment)
                .b();
        mapFragment.getMapAsync(this);

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((AppBarLayout) findViewById(R.id.joystickSelectorAppBar))
                        .getLayoutParams();
        // The custom behaviour replaces the app bar's default one only to turn off dragging.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        // Keep the app bar from being dragged by the user
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        params.setBehavior(behavior);

        searchView = findViewById(R.id.joystickSearchView);
        mapTypeCard = findViewById(R.id.joystickMapType);

        FloatingActionButton okButton = findViewById(R.id.joystickMapOkButton);

        okButton.setOnClickListener(this);
        mapTypeCard.setOnClickListener(this);

        // On SDK 21 and newer the status bar is coloured and the search view is padded down by its
        // height so it is not drawn under it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.map_status_bar));
            searchView.setPadding(0, SnackbarUtils.getStatusBarHeight(this), 0, 0);
        }
        setupSearch();
        // Without a network a dialog is shown, but the screen still finishes setting up.
        if (!AppUtils.isNetworkAvailable(context))
            SnackbarUtils.showDialog(context,
                    getString(R.string.error_no_internet_title),
                    getString(R.string.error_no_internet_description_1),
                    true);
    }

    @Override
    public void onSuccess(Location location) {
        // The last known location can be null, and onResume may deliver it before onMapReady has
        // set map, so both are checked and the camera move is skipped otherwise.
        if (location != null && map != null) {
            SnackbarUtils.moveCamera(map, location.getLatitude(),
                    location.getLongitude(), 14f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the screen moves the camera back to the device's
        // last known position.
        if (AppUtils.hasLocationPermission(this))
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            // A style that cannot be parsed or found is only logged, and the map keeps its default
            // look.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map));
            if (!success) {
                Log.e("MAP", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("MAP", "Can't find style. Error: ", e);
        }

        // The map type card and search view are made visible only now, because their handlers use
        // map and would fail on null before this point.
        mapTypeCard.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);

        this.map = googleMap;

        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        UiSettings settings = map.getUiSettings();

        settings.a(false);
        settings.c(true);
        settings.b(false);
        settings.d(false);

        // The top padding is the status bar height plus 72dp, in line with the status-bar padding
        // given to the search view in onCreate.
        map.setPadding(0, SnackbarUtils.getStatusBarHeight(this) +
                SnackbarUtils.dpToPx(this, 72), 0, 0);

        setupMapListeners();

        // Without location permission onResume never asks for a fix, so the camera is moved to a
        // fixed starting point instead.
        if (!AppUtils.hasLocationPermission(this)) {
            SnackbarUtils.moveCamera(map, 36.543686, -102.750903, 1f);
        }

    }

    /**
     * Holds the activity weakly so a pending lookup does not keep a closed screen alive. The
     * address is looked up in the background for the coordinates taken at creation, and is stored
     * with the marker's title and snippet on the main thread only if those are still selected.
     */
    private static class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {

        private WeakReference<JoystickMapSelectorActivity> activityRef;
        private final double lat, lng;

        ReverseGeocodeTask(JoystickMapSelectorActivity context) {
            activityRef = new WeakReference<>(context);
            // The coordinates are copied at creation, so the lookup uses the point that was
            // selected when it started, even if the selection changes while it runs.
            lat = context.selectedLat;
            lng = context.selectedLng;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            JoystickMapSelectorActivity activity = activityRef.get();
            // If the activity has already been collected, no lookup is made.
            if (activity == null) return null;
            return RouteHelper.getAddressFromLocation(activity, lat, lng);
        }

        @Override
        protected void onPostExecute(String address) {

            JoystickMapSelectorActivity activity = activityRef.get();
            super.onPostExecute(address);
            // The comparison uses exact equality: after a drag to a new point, selectedLat no
            // longer matches, and this older result is thrown away without touching
            // selectedAddress.
            if (activity == null || activity.selectedLat != lat || activity.selectedLng != lng) return;
            activity.selectedAddress = address;
            if (activity.marker != null && activity.marker.c()) {
                activity.marker.a(activityRef.get().getString(R.string.marker_title_address));
                activity.marker.b(activity.selectedAddress);
                activity.marker.b();
            }
        }
    }

    /**
     * Runs PlaceSearcher off the main thread for the query passed to execute, holding the activity
     * weakly like ReverseGeocodeTask, and replaces the suggestion list with whatever it returns.
     */
    private static class SearchTask extends AsyncTask<String, Void, List<SearchResult>> {

        private WeakReference<JoystickMapSelectorActivity> activityRef;

        SearchTask(JoystickMapSelectorActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected List<SearchResult> doInBackground(String... strings) {
            JoystickMapSelectorActivity activity = activityRef.get();
            if (activity == null) return null;
            return new PlaceSearcher(activity).search(strings[0]);
        }

        @Override
        protected void onPostExecute(List<SearchResult> results) {
            JoystickMapSelectorActivity activity = activityRef.get();
            // A result that arrives after the activity has been collected is dropped.
            if (activity == null) return;
            activity.suggestions = results;
            activity.searchView.swapSuggestions(activity.suggestions);
        }
    }
}
