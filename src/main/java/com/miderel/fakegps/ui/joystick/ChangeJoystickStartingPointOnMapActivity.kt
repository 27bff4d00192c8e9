/*
 * Lets the user pick a joystick starting point on a Google map and save it. onCreate binds the
 * layout, builds the view model from the joystick location DAO, requests the map asynchronously
 * and observes the view model's LiveData events. onMapReady stores the map and sets mapReady,
 * whose observer configures the map, attaches the long-click and drag listeners and moves the
 * camera once location permission is held. Each new value of pointLiveData redraws a single
 * draggable marker. All map access goes through the nullable map field, so anything that runs
 * before the map is ready does nothing to it.
 */
package com.miderel.fakegps.ui.joystick

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.ChangeJoystickStartingPointViewModel
import app.binding.JoystickViewModelFactory
import app.binding.MapLongClickListener
import app.binding.MapPaddingUpdater
import app.binding.MarkerDragListener
import app.databinding.MapFragmentBinding
import app.location2.JoystickLocation
import app.location3.UiHelper
import app.location4.moveCameraToLastLocation
import logging.Logger
import app.network.ActivityObserverHub
import app.ui.dialog.BaseMapActivity
import app.util.AppUtils
import app.util.AppUtils.Companion.getNavigationBarHeight
import app.util.AppUtils.Companion.getStatusBarHeight
import app.util.AppUtils.Companion.hideKeyboard
import app.util.AppUtils.Companion.requestPermission
import app.util.AppUtils.Companion.setTransparentStatusBar
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar

class ChangeJoystickStartingPointOnMapActivity : BaseMapActivity(), OnMapReadyCallback {

    private lateinit var binding: MapFragmentBinding

    /**
     * When the network is disconnected, shows one snackbar and sets dialogShown first, so later
     * disconnect notifications are skipped while that flag stays true.
     */
    override fun onNetworkStateChanged(state: ActivityObserverHub.NetworkState) {
        if (isNetworkConnected(state)) return
        if (dialogShown) return

        dialogShown = true

        Snackbar.make(
            binding.root,
            getString(R.string.no_internet_snack),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private lateinit var viewModel: ChangeJoystickStartingPointViewModel


    /**
     * Null until onMapReady, and every use is a safe call, so earlier calls are no-ops.
     */
    @JvmField var map: GoogleMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    companion object {
        /**
         * Index of the single requested permission's result in grantResults.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Expose the private view model and binding to code outside this class.
         */
        @JvmStatic fun getViewModel(activity: ChangeJoystickStartingPointOnMapActivity) = activity.viewModel

        @JvmStatic fun getBinding(activity: ChangeJoystickStartingPointOnMapActivity) = activity.binding
    }

    /**
     * Carries only the activity reference and is handed to MapLongClickListener and
     * MarkerDragListener.
     */
    class MarkerEventHost(@JvmField val activity: ChangeJoystickStartingPointOnMapActivity)

    /**
     * Carries only the activity reference and is handed to MapPaddingUpdater.
     */
    class MapPaddingHost(@JvmField val activity: ChangeJoystickStartingPointOnMapActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_change_joystick_starting_point
        )

        val dao = FakeGpsDatabase.getInstance(this).getJoystickLocationDao()

        val factory = JoystickViewModelFactory(
            dao,
            application,
            0
        )

        viewModel =
            ViewModelProvider(this, factory)[ChangeJoystickStartingPointViewModel::class.java]

        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        setTransparentStatusBar()

        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)

        /**
         * getMapAsync later calls back onMapReady on this activity.
         */
        val mapFragment = supportFragmentManager.findFragmentById(R.id.joystick_map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        /**
         * Pushes the search box below the transparent status bar.
         */
        AppUtils.setTopMargin(
            binding.searchBox,
            getStatusBarHeight()
        )
        /**
         * The bottom margin for the navigation bar is applied only on API 30 and above.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AppUtils.setBottomMargin(
                binding.root,
                getNavigationBarHeight()
            )
        }

        /**
         * Null values are ignored; otherwise the query text is emptied, focus dropped and the
         * keyboard hidden.
         */
        viewModel.searchCleared.observe(this) { resetState ->
            resetState ?: return@observe
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()
            binding.searchInput
                .let {
                    hideKeyboard(it)
                }
        }

        /**
         * The padding update is posted to the main looper and runs 500 ms later, not at once.
         */
        viewModel.pointSelected.observe(this) { clear ->
            clear ?: return@observe
            Handler(mainLooper).postDelayed(
                MapPaddingUpdater(MapPaddingHost(this)),
                500
            )
        }

        /**
         * If the map is not ready yet, showStartingPoint draws nothing; onMapReady draws the
         * current point later.
         */
        viewModel.pointLiveData.observe(this) {
            val startingPoint = it ?: return@observe
            showStartingPoint(startingPoint)
        }


        viewModel.suggestionChosen.observe(this){
            it ?: return@observe
            // A chosen suggestion moves the camera to the new starting point at zoom 10. This does
            // nothing if no point or map exists yet.
            viewModel.pointLiveData.value?.let{ startingPoint ->
                val latLng = LatLng(startingPoint.latitude, startingPoint.longitude)
                val update = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().target(latLng).zoom(10f).build()
                )
                map?.moveCamera(update)
            }
        }



        viewModel.nameMissing.observe(this){
            it ?: return@observe
            Snackbar.make(
                binding.root,
                getString(R.string.joystick_msg_give_location_name),
                Snackbar.LENGTH_SHORT
            ).show()

        }

        /**
         * A non-null save event closes the screen.
         */
        viewModel.saved.observe(this){
            it ?: return@observe
            finish()

        }

        /**
         * Runs after onMapReady sets mapReady to true, when map is no longer null.
         */
        viewModel.mapReady.observe(this) { done ->
            done ?: return@observe

            map?.uiSettings?.apply {
                isZoomControlsEnabled = false
                isZoomGesturesEnabled = true
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
                isCompassEnabled = false
                isIndoorLevelPickerEnabled = false
            }

            // Bottom padding equals the message card's height, so the map's visible area ends
            // above the card.
            map?.setPadding(0, 0, 0, binding.bottomMessageCard.height)

            // A missing style resource is only logged, and the map keeps its default style.
            try {
                map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map))
            } catch (e: Resources.NotFoundException) {
                Logger.log("Map style error: ${e.message}")
            }

            map?.setOnMapLongClickListener(
                MapLongClickListener(MarkerEventHost(this))
            )

            map?.setOnMarkerDragListener(
                MarkerDragListener(MarkerEventHost(this))
            )

            // Request code 1004 is the one onRequestPermissionsResult checks before moving the
            // camera.
            if (!UiHelper.hasLocationPermission(this)) {
                requestPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    1004
                )
            } else {
                moveCameraToLastLocation(fusedLocationClient, map)
            }
        }


        /**
         * The map type dialog is built on first tap and reused afterwards.
         */
        binding.mapTypeFab.setOnClickListener{
            if(dialog == null) dialog = createMapTypeDialog(map)
            dialog?.show()
        }

        binding.backButton.setOnClickListener{
            finish()
        }

        AppUtils.checkPlayServices(this)

    }

    /**
     * Receives the map from getMapAsync.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The map must be stored before this is set, because the mapReady observer configures the
        // map through the nullable map field.
        viewModel.mapReady.value = true

        // Draws a point that arrived before the map existed.
        viewModel.pointLiveData.value?.let{ location ->
            showStartingPoint(location)
        }
    }

    /**
     * Clears every marker and overlay first, so only one marker remains. The marker is draggable,
     * which lets MarkerDragListener act on it. Returns null when map is null, otherwise the result
     * of showInfoWindow.
     */
    fun showStartingPoint(result: JoystickLocation): Unit? {
        map?.clear()

        val marker =
            map?.addMarker(
                MarkerOptions()
                    .draggable(true)
                    .position(result.let{LatLng(it.latitude, it.longitude)})
                    .title(getString(R.string.map_marker_title_selected_starting_point))
                    .snippet(result.address)
            )

        return marker?.showInfoWindow()
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Moves the camera only for request 1004 with a granted first result; an empty
        // grantResults array is ignored.
        if (
            requestCode == 1004 &&
            grantResults.isNotEmpty() &&
            grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED
        ) {
            moveCameraToLastLocation(fusedLocationClient, map)
        }
    }
}
