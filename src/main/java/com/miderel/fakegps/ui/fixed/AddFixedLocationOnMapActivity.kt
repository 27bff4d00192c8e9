/*
 * Lets the user choose a fixed location on a Google map and hands the screen's state to a view
 * model built from the fixed-location DAO. onCreate sets up data binding and the view model, asks
 * for the map asynchronously, and observes the view model's LiveData to clear the search box,
 * adjust map padding, redraw the marker, move the camera, show snackbars or finish. onMapReady
 * stores the map and sets keyboardVisible to true, and that observer is where map settings, style,
 * listeners and the location-permission check are applied. The map field stays null until
 * onMapReady, so most uses check it first. The companion's getViewModel exposes the private view
 * model to code that holds only the activity.
 */
package com.miderel.fakegps.ui.fixed

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.BaseMapActivity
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
import app.databinding.FormBindingBase
import app.location2.FixedLocation
import app.fixedlocation.AddFixedLocationViewModel
import app.fixedlocation.MapLongClickListener
import app.fixedlocation.MarkerDragListener
import app.fixedlocation.SimpleViewModelFactory
import app.location4.moveCameraToLastLocation
import logging.Logger
import app.network.ActivityObserverHub
import app.location3.UiHelper.hasLocationPermission
import util.checkPlayServices
import util.hideKeyboard
import util.navigationBarHeight
import util.requestPermissionsSafely
import util.setBottomMargin
import util.setTopMargin
import util.setTransparentStatusBar
import util.statusBarHeight

class AddFixedLocationOnMapActivity : BaseMapActivity(), OnMapReadyCallback {

    lateinit var binding: FormBindingBase
    private lateinit var viewModel: AddFixedLocationViewModel
    /**
     * Null until onMapReady runs; observers that fire earlier skip their map work or pass null on.
     */
    @JvmField
    var map: GoogleMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any of the view wiring below touches it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_fixed_location)
        val dao = FakeGpsDatabase.getDatabase(this).fixedLocationDao()
        val factory = SimpleViewModelFactory(dao, application, 0)
        viewModel = ViewModelProvider(this, factory)[AddFixedLocationViewModel::class.java]
        binding.viewModel = viewModel
        // Without a lifecycle owner, layout expressions bound to the view model's LiveData would
        // not refresh.
        binding.lifecycleOwner = this
        setTransparentStatusBar()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.fixed_map) as SupportMapFragment
        // The map arrives later through onMapReady, so nothing in onCreate can rely on map being
        // set.
        mapFragment.getMapAsync(this)
        binding.searchBox.setTopMargin(statusBarHeight)
        // The bottom margin equal to the navigation-bar height is applied only on API 30 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.setBottomMargin(navigationBarHeight)
        }
        // Any non-null value, true or false, clears and unfocuses the search text and hides the
        // keyboard; the value itself is ignored.
        viewModel.mapVisible.observe(
            this@AddFixedLocationOnMapActivity
        ) { visible: Boolean? ->
            if (visible != null) {
                binding.searchEditText.setText("")
                binding.searchEditText.clearFocus()
                hideKeyboard(this@AddFixedLocationOnMapActivity, binding.searchEditText)
            }
        }
        viewModel.locationSaved.observe(
            this@AddFixedLocationOnMapActivity
        ) { saved: Boolean? ->
            if (saved != null) Handler(mainLooper).postDelayed({
                map!!.setPadding(
                    0,
                    0,
                    0,
                    binding.bottomMessageCard.height
                )
            }, 500)
        }
        viewModel.selectedLocation.observe(
            this@AddFixedLocationOnMapActivity
        ) { location: FixedLocation? ->
            if (location != null) {
                showFixedMarker(location)
            }
        }
        // Whenever the loading flag emits and a location is selected, the camera jumps to that
        // location at zoom 10.
        viewModel.loadingAddress.observe(this@AddFixedLocationOnMapActivity) { loading: Boolean? ->
            if (loading != null && viewModel.selectedLocation.value != null) {
                val loc = viewModel.selectedLocation.value
                val position = LatLng(loc!!.latitude, loc.longitude)
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().target(position).zoom(10f).build()
                )
                if (map != null) map!!.moveCamera(cameraUpdate)
            }
        }
        viewModel.dismissed.observe(
            this@AddFixedLocationOnMapActivity
        ) { dismiss: Boolean? ->
            if (dismiss != null) Snackbar.make(
                binding.root,
                getString(R.string.fixed_msg_give_location_name),
                Snackbar.LENGTH_SHORT
            ).show()
        }
        // Any non-null canSave value closes the screen.
        viewModel.canSave.observe(this@AddFixedLocationOnMapActivity) { canSave: Boolean? ->
            if (canSave != null) {
                finish()
            }
        }
        // Although named for the keyboard, this observer performs the map setup; onMapReady sets
        // the value to true to trigger it.
        viewModel.keyboardVisible.observe(
            this@AddFixedLocationOnMapActivity
        ) { shown: Boolean? ->
            if (shown != null) {
                val uiSettings = if (map != null) map!!.uiSettings else null
                uiSettings?.isZoomControlsEnabled = false
                uiSettings?.isZoomGesturesEnabled = true
                uiSettings?.isMyLocationButtonEnabled = false
                uiSettings?.isMapToolbarEnabled = false
                uiSettings?.isCompassEnabled = false
                uiSettings?.isIndoorLevelPickerEnabled = false
                if (map != null) map!!.setPadding(0, 0, 0, binding.bottomMessageCard.height)
                // A missing style resource is only logged, and the map keeps its default style.
                try {
                    if (map != null) map!!.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            this@AddFixedLocationOnMapActivity, R.raw.map
                        )
                    )
                } catch (e: Resources.NotFoundException) {
                    Logger.log("Map style error: " + e.message)
                }
                if (map != null) map!!.setOnMapLongClickListener(
                    MapLongClickListener(
                        this@AddFixedLocationOnMapActivity
                    )
                )
                if (map != null) map!!.setOnMarkerDragListener(
                    MarkerDragListener(this@AddFixedLocationOnMapActivity)
                )
                // Without permission the request goes out, and onRequestPermissionsResult moves
                // the camera once it is granted.
                if (!hasLocationPermission(this@AddFixedLocationOnMapActivity)) {
                    requestPermissionsSafely(
                        this@AddFixedLocationOnMapActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        LOCATION_PERMISSION_CODE
                    )
                } else {
                    moveCameraToLastLocation(fusedLocationClient, map)
                }
            }
        }
        binding.addFab.setOnClickListener { view: View? ->
            if (this@AddFixedLocationOnMapActivity.dialog == null) this@AddFixedLocationOnMapActivity.dialog =
                this.createMapTypeDialog(map)
            if (this@AddFixedLocationOnMapActivity.dialog != null) dialog!!.show()
        }
        binding.cardView.setOnClickListener { v: View? -> this@AddFixedLocationOnMapActivity.finish() }
        checkPlayServices(this)
    }

    override fun onNetworkStateChanged(state: ActivityObserverHub.NetworkState) {
        // dialogShown is set here and never cleared in this class, so the offline snackbar appears
        // at most once while it stays true.
        if (!isNetworkConnected(state) && !dialogShown) {
            dialogShown = true
            Snackbar.make(binding.root, getString(R.string.no_internet_snack), Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        viewModel.keyboardVisible.value = true
        // A location chosen before the map was ready produced no marker then, because
        // showFixedMarker needs the map, so it is drawn here.
        if (viewModel.selectedLocation.value != null) {
            showFixedMarker(viewModel.selectedLocation.value!!)
        }
    }

    // Replaces any existing marker with a draggable one at the selected location.
    private fun showFixedMarker(location: FixedLocation): Unit? {
        // clear removes every marker and overlay, so only one selected-location marker is ever on
        // the map.
        if (map != null) {
            map!!.clear()
        }
        val marker = if (map != null) map!!.addMarker(
            MarkerOptions()
                .draggable(true)
                .position(LatLng(location.latitude, location.longitude))
                .title(getString(R.string.map_marker_title_selected_location))
                .snippet(location.address)
        ) else null

        // Returns Unit after opening the info window, or null when there is no map or no marker.
        return marker?.showInfoWindow()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // An interrupted request can deliver an empty results array, so the length is checked
            // before index 0.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                moveCameraToLastLocation(fusedLocationClient, map)
            }
        }
    }

    companion object {
        /**
         * Passed to requestPermissionsSafely and matched in onRequestPermissionsResult to
         * recognise this screen's location request.
         */
        private const val LOCATION_PERMISSION_CODE = 1002

        @JvmStatic
        fun getViewModel(activity: AddFixedLocationOnMapActivity) = activity.viewModel
    }
}
