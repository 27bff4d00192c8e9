/*
 * Shows one stored fixed location on a map and lets the user edit its latitude, longitude and
 * address through dialogs. onCreate reads the location id from the intent and builds a
 * FixedLocationViewModel over the database's fixed-location DAO. The view model's locations
 * LiveData feeds showLocation, which draws the map. Because the data and the map can each arrive
 * first, onMapReady replays the current value. While the activity is started it also listens to a
 * connectivity monitor and shows a no-internet dialog once per instance; lastDialog holds the
 * newest dialog so onDestroy can dismiss it.
 */
package com.miderel.fakegps.ui.fixed

import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.common.BaseActivity
import app.databinding.FixedMapBaseBinding
import app.fixedlocation.AddressInputDialog
import app.fixedlocation.DialogClickAdapter
import app.fixedlocation.DismissAlert
import app.fixedlocation.DismissDialog
import app.fixedlocation.FixedLocationViewModel
import app.fixedlocation.LatitudeInputDialog
import app.fixedlocation.LongitudeInputDialog
import app.fixedlocation.ViewModelFactory
import app.location2.FixedLocation
import app.location3.UiHelper
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.network.ActivityObserverHub
import logging.Logger
import app.network.monitor.LegacyNetworkMonitor
import app.network.monitor.NetworkCallbackMonitor
import app.util.AppUtils
import util.navigationBarHeight
import util.setTransparentStatusBar
import util.statusBarHeight

class ShowFixedLocationActivity : BaseActivity(), OnMapReadyCallback,
    ActivityObserverHub.ActivityObserver {

    companion object {
        /**
         * Used as the left and right map padding in onMapReady, so the map has no side padding.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * Reads the lateinit viewModel, so calling it before onCreate has built the view model
         * throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun requireViewModel(activity: ShowFixedLocationActivity) = activity.viewModel
    }

    private lateinit var binding: FixedMapBaseBinding
    private lateinit var viewModel: FixedLocationViewModel
    /**
     * Assigned only in onMapReady; showLocation checks isInitialized before touching it.
     */
    private lateinit var mMap: GoogleMap


    /**
     * Nothing here sets this back to false, so the no-internet dialog appears at most once for
     * each activity instance.
     */
    private var noInternetShown = false
    /**
     * Holds only the most recent dialog: the no-internet dialog and each edit dialog overwrite it,
     * and onDestroy dismisses whatever it holds.
     */
    @JvmField
    var lastDialog: AlertDialog? = null

    // Network callbacks are used from API 24 on, older devices fall back to the legacy monitor
    private val connectivityMonitor: ActivityObserverHub by lazy {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkCallbackMonitor(cm)
        } else {
            LegacyNetworkMonitor(this, cm)
        }
    }

    override fun onNetworkStateChanged(state: ActivityObserverHub.NetworkState) {
        // Any state that is not an ActiveObserverEvent counts as inactive, as does an
        // ActiveObserverEvent whose isActive is false.
        val active = (state as? ActivityObserverHub.NetworkState.ActiveObserverEvent)?.isActive == true
        if (!active && !noInternetShown) {
            noInternetShown = true
            lastDialog = UiHelper.showMessageDialog(
                this,
                Pair(
                    getString(R.string.no_internet_dlg_title),
                    getString(R.string.no_internet_dlg_description_map)
                )
            )
        }
    }

    /**
     * Replaces whatever is on the map with a single non-draggable marker at the location and
     * centres the camera on it at zoom 10.
     */
    private fun showLocation(location: FixedLocation) {
        // The location may arrive before the map is ready
        if (this::mMap.isInitialized) {
            // Clearing first keeps exactly one marker on the map when locations emits again after
            // an edit.
            mMap.clear()
            mMap.addMarker(
                MarkerOptions()
                    .draggable(false)
                    .position(
                        LatLng(
                            location.latitude,
                            location.longitude
                        )
                    )
            )
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(
                        LatLng(
                            location.latitude,
                            location.longitude
                        )
                    )
                    .zoom(10f)
                    .build()
            )
            // moveCamera jumps to the position with no animation.
            mMap.moveCamera(cameraUpdate)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing, or holds -1, onCreate returns here, before the layout, view
        // model, map or click listeners are set up.
        if (!intent.hasExtra("extra_location")) return
        val locationId = intent.getLongExtra("extra_location", -1)
        if (locationId == -1L) return

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_show_fixed_location
        )

        // The factory binds the view model to this locationId. ViewModelProvider hands back the
        // same instance after a configuration change instead of building a new one.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                locationId,
                FakeGpsDatabase.getDatabase(this).fixedLocationDao(),
                application
            )
        ).get(FixedLocationViewModel::class.java)

        binding.viewModel = viewModel
        // LiveData used in the layout bindings only refreshes the views when a lifecycle owner is
        // set.
        binding.lifecycleOwner = this

        setTransparentStatusBar()
        setSupportActionBar(binding.fixedShowToolbar)
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The cast requires R.id.fixed_map to be a SupportMapFragment in this layout. getMapAsync
        // calls onMapReady later, once the map exists.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.fixed_map) as SupportMapFragment

        mapFragment.getMapAsync(this)

        AppUtils.setTopMargin(binding.fixedShowToolbar, statusBarHeight)
        // The bottom inset is applied only on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            AppUtils.setBottomMargin(binding.root, navigationBarHeight)

        // Null emissions are skipped, so the map keeps its last drawn location.
        viewModel.locations.observe(this, {
            it?.let {
                showLocation(it)
            }
        })

        // The empty observer gives billingClient an active observer while the activity is started;
        // the values it emits are ignored.
        viewModel.billingClient.observe(this, {})

        // Each tap builds a new dialog. Its edit text is prefilled with the current latitude if
        // the location has loaded, otherwise it starts empty.
        binding.fixedSelectedLatitudeCard.setOnClickListener {
            with(MaterialAlertDialogBuilder(this)) {
                val editText = AppCompatEditText(this@ShowFixedLocationActivity).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                }
                setView(editText)
                setTitle(getString(R.string.edit_latitude))

                viewModel.locations.value?.let {
                    editText.setText(it.latitude.toString())
                }
                // The save button passes the edit text to LatitudeInputDialog through
                // DialogClickAdapter, so reading the typed value happens there and not in this
                // activity.
                setPositiveButton(
                    getString(R.string.btn_save),
                    DialogClickAdapter(
                        LatitudeInputDialog(
                            this@ShowFixedLocationActivity,
                            editText
                        ),
                        0
                    )
                )
                setNegativeButton(
                    getString(R.string.btn_cancel),
                    DialogClickAdapter(DismissDialog.instance, 0)
                )
                // show() comes before the assignment, and the assignment replaces any earlier
                // dialog reference without dismissing that dialog.
                create().apply {
                    show()
                    lastDialog = this
                }
            }
        }

        // Same flow as the latitude card, but the typed value goes to LongitudeInputDialog and
        // cancel uses DismissAlert.instance.
        binding.fixedSelectedLongitudeCard.setOnClickListener {
            with(MaterialAlertDialogBuilder(this)) {
                val editText = AppCompatEditText(this@ShowFixedLocationActivity).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                }
                setView(editText)
                setTitle(getString(R.string.edit_longitude))

                viewModel.locations.value?.let {
                    editText.setText(it.longitude.toString())
                }
                setPositiveButton(
                    getString(R.string.btn_save),
                    DialogClickAdapter(
                        LongitudeInputDialog(
                            this@ShowFixedLocationActivity,
                            editText
                        ),
                        0
                    )
                )
                setNegativeButton(
                    getString(R.string.btn_cancel),
                    DialogClickAdapter(DismissAlert.instance, 0)
                )
                create().apply {
                    show()
                    lastDialog = this
                }
            }
        }

        // Same flow again, prefilled with the stored address string and saved through
        // AddressInputDialog.
        binding.fixedSelectedAddress.setOnClickListener {
            with(MaterialAlertDialogBuilder(this)) {
                val editText = AppCompatEditText(this@ShowFixedLocationActivity).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                }
                setView(editText)
                setTitle(getString(R.string.edit_address))

                viewModel.locations.value?.let {
                    editText.setText(it.address)
                }
                setPositiveButton(
                    getString(R.string.btn_save),
                    DialogClickAdapter(
                        AddressInputDialog(
                            this@ShowFixedLocationActivity,
                            editText
                        ),
                        0
                    )
                )
                setNegativeButton(
                    getString(R.string.btn_cancel),
                    DialogClickAdapter(DismissDialog.instance, 0)
                )
                create().apply {
                    show()
                    lastDialog = this
                }
            }
        }

    }

    override fun onDestroy() {
        // This dismisses the last dialog stored in lastDialog so it is not left attached to
        // a destroyed window.
        lastDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Runs after getMapAsync. The map has zoom gestures but no zoom buttons, my-location button or
     * map toolbar.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        with(mMap.uiSettings) {
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = true
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }

        // The top padding equals the toolbar height at this moment, so the camera centre and map
        // controls sit below the overlaid toolbar. The bottom padding is 16dp converted to pixels.
        mMap.setPadding(
            DEFAULT_VALUE, binding.fixedShowToolbar.height, DEFAULT_VALUE, UiHelper.dpToPx(
                this, 16F
            )
        )

        // If the raw map style resource is missing, the error is logged and the map keeps its
        // default style.
        try {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map))
        } catch (e: Resources.NotFoundException) {
            Logger.wtf("Map style error: ${e.message}")
        }

        // Draws a location that arrived before the map was ready, since showLocation skipped it at
        // that point.
        viewModel.locations.value?.let {
            showLocation(it)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The Up button finishes the activity, and super's result is still returned.
        if (menuItem.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and removing in onStop means network changes only reach this
        // activity while it is visible.
        connectivityMonitor.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        connectivityMonitor.removeObserver(this)
    }
}
