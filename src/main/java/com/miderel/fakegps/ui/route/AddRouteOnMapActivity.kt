/*
 * Runs the screen where a user builds a route on a map. The screen mostly renders what
 * AddRouteViewModel publishes: origin and destination stops become markers, a PolylineOptions
 * value becomes the drawn route, and stepMode, isFindingRoute and errorMessage each open one modal
 * dialog in the shared routeDialog slot. Taps, map long clicks and marker drags go to listener
 * objects that receive this activity. Observers are registered in onCreate before the map exists,
 * so their drawing calls do nothing until onMapReady stores googleMap; onMapReady then redraws
 * whatever stops and route the view model already holds.
 */
package com.miderel.fakegps.ui.route

import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.Snackbar
import app.databinding.AbstractLottieBinding
import app.databinding.ButtonsBindingBase
import app.databinding.CardFormBindingBase
import app.databinding.MoveTypeBaseBinding
import app.location3.UiHelper
import app.location4.moveCameraToLastLocation
import app.location2.FixedLocation
import logging.Logger
import app.network.ActivityObserverHub.NetworkState
import ui.route.AddRouteViewModel
import ui.route.FindRouteCoroutine
import route.FindingCancelListener
import route.MapLongClickListener
import route.MarkerDragListener
import route.MoveTypeCancelListener
import route.MoveTypeContinueListener
import route.NotFoundRetryListener
import route.NotFoundStartOverListener
import ui.route.RouteMoveTypeViewModel as RouteMoveModeViewModel
import ui.route.RouteViewModelFactory
import model.RouteStep
import app.util.AppUtils
import kotlinx.coroutines.launch
import util.hideKeyboard
import util.navigationBarHeight
import util.setTransparentStatusBar
import util.statusBarHeight

/**
 * Map type dialog state, dialogShown and network callbacks come from BaseMapActivity; this class
 * adds route drawing and the route dialogs.
 */
class AddRouteOnMapActivity : BaseMapActivity(), OnMapReadyCallback {

    lateinit var viewModel: AddRouteViewModel

    /**
     * Stays null until onMapReady, and every map call uses a safe call, so markers, polylines and
     * camera moves requested before then are dropped rather than queued.
     */
    var googleMap: GoogleMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var binding: CardFormBindingBase

    var routeDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_route)

        // ViewModelProvider keeps this instance across activity recreation, so LiveData values
        // survive and are delivered again to the new observers below when they are registered.
        viewModel =
            ViewModelProvider(
                this,
                RouteViewModelFactory(
                    FakeGpsDatabase.getDatabase(this).routePathDao,
                    application,
                    0
                )
            )[AddRouteViewModel::class.java]
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        setTransparentStatusBar()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.route_map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The status bar is transparent, so the search box is pushed down by its height to stay
        // below it.
        AppUtils.setTopMargin(binding.searchBox, statusBarHeight)

        // The bottom inset is only added on API 30 and higher; on older versions the root keeps
        // its layout margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AppUtils.setBottomMargin(binding.root, navigationBarHeight)
        }

        AppUtils.checkPlayServices(this)

        binding.cardView.setOnClickListener {
            finish()
        }


        // Any non-null value, false included, clears the query, drops focus and hides the
        // keyboard.
        viewModel.isSearchVisible.observe(this) {
            it?.let {
                binding.searchEditText.setText("")
                binding.searchEditText.clearFocus()
                hideKeyboard(this, binding.searchEditText)
            }
        }

        viewModel.isRouteReady.observe(this) {
            it?.let {
                // After 500 ms on the main thread, this posts isSearchVisible, which then clears
                // the search field through the observer above.
                Handler(mainLooper).postDelayed(
                    { viewModel.isSearchVisible.postValue(true) },
                    500
                )
            }

        }

        // Any non-null value closes the screen, whatever the value is.
        viewModel.isRouteSaved.observe(this) {
            it?.let {
                finish()
            }

        }

        viewModel.isMapReady.observe(this) {
            it?.let {

                googleMap?.uiSettings?.apply {
                    isZoomControlsEnabled = false
                    isZoomGesturesEnabled = true
                    isMyLocationButtonEnabled = false
                    isMapToolbarEnabled = false
                    isCompassEnabled = false
                    isIndoorLevelPickerEnabled = false
                }

                // Bottom padding equals the card's height as measured at this moment, so controls
                // and camera centring leave room for the card.
                googleMap?.setPadding(0, 0, 0, binding.bottomMessageCard.height)

                // If the raw style resource is missing, the error is logged and the map keeps its
                // default style.
                try {
                    googleMap?.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(this, R.raw.map)
                    )
                } catch (e: Resources.NotFoundException) {
                    Logger.log("Map style error: ${e.message}")
                }

                // Both listeners get this activity, so they can change view model state that the
                // observers here then draw.
                googleMap?.setOnMapLongClickListener(MapLongClickListener(this))
                googleMap?.setOnMarkerDragListener(MarkerDragListener(this))

            }

        }


        // The map type dialog is built on the first tap and reused on later taps.
        binding.fab.setOnClickListener {
            if (dialog == null) {
                dialog = createMapTypeDialog(googleMap)
            }
            dialog?.show()
        }


        viewModel.originStop.observe(this) {
            it?.let {
                showOriginMarker(it)
            }

        }

        // Once a destination exists the search box is hidden, and the move mode chip moves up into
        // its space: 16 dp from the left and the status bar height from the top.
        viewModel.destinationStop.observe(this) {
            it?.let {
                showDestinationMarker(it)
                binding.searchBox.visibility = View.GONE

                binding.moveModeChip.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        UiHelper.dpToPx(this@AddRouteOnMapActivity, 16f),
                        this@AddRouteOnMapActivity.statusBarHeight,
                        0,
                        0
                    )

                    layoutParams = params
                }
            }

        }

        viewModel.showOrigin.observe(this) {
            it?.let {
                // The camera centres on the origin if there is one.
                viewModel.originStop.value?.let { origin ->
                    moveCameraTo(origin)
                }

            }
        }

        viewModel.showDestination.observe(this) {
            it?.let {
                // The camera centres on the destination if there is one.
                viewModel.destinationStop.value?.let { destination ->
                    moveCameraTo(destination)
                }
            }
        }

        // Any non-null value shows the prompt to name the location.
        viewModel.isRouteValid.observe(this) {
            it?.let {
                Snackbar.make(
                    binding.root,
                    getString(R.string.route_msg_give_location_name),
                    Snackbar.LENGTH_SHORT
                ).show()
            }

        }

        // Each emitted PolylineOptions is added as a new polyline, and the camera is fitted to
        // both stops.
        viewModel.polylineOptions.observe(this) {
            drawRoute(it)
        }

        // routeDialog holds the one blocking dialog on screen. Each new one dismisses the previous
        // before replacing it, so two dialogs never stack.
        viewModel.isFindingRoute.observe(this) { show ->
            if (show == true) {

                routeDialog?.dismiss()

                val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle)
                // The view is inflated with the builder's themed context and no parent, because
                // the dialog attaches it itself.
                val dialogView: AbstractLottieBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(builder.context),
                    R.layout.dialog_route_finding,
                    null,
                    false
                )
                dialogView.cancelAndCloseButton.setOnClickListener(
                    FindingCancelListener(this)
                )
                builder.setView(dialogView.root)
                // Non-cancelable, so back and outside taps do nothing; only the cancel listener or
                // a false isFindingRoute closes it.
                routeDialog = builder.setCancelable(false).create()
                routeDialog?.show()
            } else {
                // Both false and null take this branch and close whatever dialog is currently
                // showing.
                routeDialog?.dismiss()
            }

        }

        // There is no null filter here, so every emission replaces the current dialog with an
        // error dialog showing the message text.
        viewModel.errorMessage.observe(this) {
            routeDialog?.dismiss()

            val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle)
            val dialogView: ButtonsBindingBase = DataBindingUtil.inflate(
                LayoutInflater.from(builder.context),
                R.layout.dialog_route_not_found_error,
                null,
                false
            )
            dialogView.errorText.text = it
            // The cancel button uses the retry listener, and start over has its own listener.
            dialogView.cancelButton.setOnClickListener(NotFoundRetryListener(this))
            dialogView.startOverButton.setOnClickListener(
                NotFoundStartOverListener(this)
            )
            builder.setView(dialogView.root)
            routeDialog = builder.setCancelable(false).create()
            routeDialog?.show()
        }

        viewModel.stepMode.observe(this) {
            it?.let {
                when (it) {
                    RouteStep.CHOOSE_MOVE_MODE -> {
                        routeDialog?.dismiss()

                        val builder = AlertDialog.Builder(this, R.style.CustomDialogStyle)
                        val dialogView: MoveTypeBaseBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(builder.context),
                            R.layout.dialog_route_choose_move_mode,
                            null,
                            false
                        )
                        // Scoped to this activity, so every move type dialog gets the same
                        // RouteMoveModeViewModel and keeps the mode chosen earlier.
                        val moveModeViewModel = ViewModelProvider(this)[RouteMoveModeViewModel::class.java]
                        dialogView.viewModel = moveModeViewModel
                        // Needed so the dialog layout's bindings to moveModeViewModel update while
                        // this activity is started.
                        dialogView.lifecycleOwner = this
                        dialogView.continueButton.setOnClickListener(
                            MoveTypeContinueListener(this, moveModeViewModel)
                        )
                        dialogView.cancelButton.setOnClickListener(
                            MoveTypeCancelListener(this)
                        )
                        builder.setView(dialogView.root)
                        routeDialog = builder.setCancelable(false).create()
                        routeDialog?.show()
                    }

                    // Moving back to origin selection only closes the current dialog.
                    RouteStep.CHOOSE_ORIGIN -> routeDialog?.dismiss()

                    // The search runs in the view model's uiScope, not in a scope tied to this
                    // activity.
                    RouteStep.FIND_ROUTE -> viewModel.uiScope.launch { FindRouteCoroutine(viewModel).run() }

                    else -> {}
                }


            }
        }
    }


    /**
     * The open dialog is dismissed before super.onDestroy so its window is not left attached to
     * the destroyed activity, and any exception from dismiss is ignored.
     */
    override fun onDestroy() {
        try {
            routeDialog?.dismiss()
        } catch (e: Exception) {
        }


        super.onDestroy()
    }


    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Set only after googleMap is assigned: the isMapReady observer configures the map through
        // googleMap, so any earlier value would be applied to null and lost.
        viewModel.isMapReady.value = true

        // Redraws what the observers could not draw earlier. With only an origin, one red marker
        // is added. With origin and destination, both markers are added, plus the route if one
        // exists. With a destination but no origin, nothing is drawn.
        viewModel.originStop.value?.let {
            if (viewModel.destinationStop.value == null) {
                showOriginMarker(it)
            }
        }

        viewModel.originStop.value?.let {
            viewModel.destinationStop.value?.let { _ ->
                showOriginMarker(it)
                showDestinationMarker(viewModel.destinationStop.value!!)

                viewModel.polylineOptions.value?.let { polyline ->
                    drawRoute(polyline)
                }
            }
        }


    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 1003 is the location permission request
        if (requestCode == 1003 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first grant result is checked; the camera moves only when it is granted.
            moveCameraToLastLocation(fusedLocationClient, googleMap)
        }
    }


    /**
     * Jumps without animation to a fixed zoom of 10, centred on the stop.
     */
    private fun moveCameraTo(location: FixedLocation) {
        val latLng = LatLng(location.latitude, location.longitude)

        val cameraPosition = CameraPosition.Builder()
            .target(latLng)
            .zoom(10f)
            .build()

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)

        googleMap?.moveCamera(cameraUpdate)
    }


    override fun onNetworkStateChanged(networkState: NetworkState) {
        // dialogShown gates the snackbar: this method sets it and never clears it, so further
        // disconnect events here show nothing while it stays true.
        if (!isNetworkConnected(networkState)) {
            if (!dialogShown) {
                dialogShown = true
                Snackbar.make(
                    binding.root,
                    getString(R.string.no_internet_snack),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * Adds the polyline, then animates the camera so both stops fit, padded by a third of the
     * bottom card's width; for example, a card 900 px wide gives 300 px of padding.
     */
    private fun drawRoute(polylineOptions: PolylineOptions) {
        googleMap?.addPolyline(polylineOptions)

        try {
            val boundsBuilder = LatLngBounds.Builder()
            // If either stop is null, the !! throws. That exception, like any from building bounds
            // or the camera update, is caught and ignored, so the route is still drawn but the
            // camera does not move.
            boundsBuilder.include(LatLng(viewModel.originStop.value!!.latitude, viewModel.originStop.value!!.longitude))
            boundsBuilder.include(LatLng(viewModel.destinationStop.value!!.latitude, viewModel.destinationStop.value!!.longitude))
            val bounds = boundsBuilder.build()

            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, binding.bottomMessageCard.width / 3)
            googleMap?.animateCamera(cameraUpdate)

        } catch (e: Exception) {}

    }


    /**
     * Adds a red, fixed-position marker with the address as its snippet and opens its info window
     * at once. Google Maps shows one info window at a time, so drawing the destination afterwards
     * moves the open window to the destination marker.
     */
    private fun showOriginMarker(location: FixedLocation) {
        googleMap?.addMarker(
            MarkerOptions()
                .draggable(false)
                .position(LatLng(location.latitude, location.longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .title(getString(R.string.map_marker_title_selected_origin))
                .snippet(location.address)
        )?.showInfoWindow()
    }

    /**
     * Same as the origin marker, but blue and with the destination title.
     */
    private fun showDestinationMarker(location: FixedLocation) {
        googleMap?.addMarker(
            MarkerOptions()
                .draggable(false)
                .position(LatLng(location.latitude, location.longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                .title(getString(R.string.map_marker_title_selected_destination))
                .snippet(location.address)
        )?.showInfoWindow()
    }

}
