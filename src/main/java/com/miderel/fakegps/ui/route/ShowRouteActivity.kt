/*
 * Shows one stored route on a Google map. The route id from the launching intent feeds a view
 * model, and its route LiveData fills the address and move-type views. Once the map is ready, the
 * same route supplies start and end markers and a polyline parsed from its stored JSON. The route
 * data and the map can arrive in either order, so both the route observer and onMapReady call
 * drawRoute, and the routeDrawn flag limits drawing to one pass. Tapping either address opens an
 * edit dialog handled by separate action objects, and a network monitor subscribed between onStart
 * and onStop raises a no-internet dialog at most once.
 */
package com.miderel.fakegps.ui.route

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.common.BaseActivity
import app.databinding.RouteShowBaseBinding
import app.fixedlocation.DialogClickAdapter
import app.fixedlocation.ViewModelFactory
import app.location3.UiHelper
import logging.Logger
import model.MoveType
import app.location2.RoutePath
import app.network.monitor.LegacyNetworkMonitor
import app.network.monitor.NetworkCallbackMonitor
import app.network.ActivityObserverHub
import org.json.JSONObject
import parser.RouteJsonParser
import ui.route.AddStartAddressDialogAction
import ui.route.AddDestinationAddressDialogAction
import ui.route.CancelEndAddressAction
import ui.route.CancelStartAddressAction
import ui.route.RouteDetailViewModel as ShowRouteViewModel
import app.util.AppUtils
import util.navigationBarHeight
import util.setTransparentStatusBar
import util.statusBarHeight

class ShowRouteActivity : BaseActivity(), OnMapReadyCallback, ActivityObserverHub.ActivityObserver {

    private lateinit var binding: RouteShowBaseBinding
    lateinit var viewModel: ShowRouteViewModel
    /**
     * Set in onMapReady; the route observer checks isInitialized before drawing because the map is
     * delivered asynchronously.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Set once the no-internet dialog has been shown and never cleared here, so later disconnects
     * within this activity do not show it again.
     */
    private var noInternetDialogShown = false
    /**
     * Guards drawRoute so markers and the polyline are added only on the first call, even though
     * both the route observer and onMapReady may call it and the LiveData may emit again.
     */
    private var routeDrawn = false
    @JvmField
    var editDialog: AlertDialog? = null
    private var noInternetDialog: AlertDialog? = null
    /**
     * Set from the subscription LiveData: true while the latest emitted value is non-null.
     */
    private var hasRoute = false

    /**
     * Chosen on first use: on API 24 (N) and later the callback-based monitor, otherwise the
     * legacy monitor, which also receives this activity.
     */
    private val networkMonitor: ActivityObserverHub by lazy {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkCallbackMonitor(connectivityManager)
        } else {
            LegacyNetworkMonitor(this, connectivityManager)
        }
    }

    override fun onNetworkStateChanged(state: ActivityObserverHub.NetworkState) {
        // Any state other than an ActiveObserverEvent with isActive true counts as disconnected;
        // for example, an ActiveObserverEvent with isActive false shows the dialog, but only the
        // first time.
        val isNetConnected = state is ActivityObserverHub.NetworkState.ActiveObserverEvent && state.isActive
        if (isNetConnected.not() && !noInternetDialogShown) {
            noInternetDialogShown = true
            val dialogState = Pair(
                getString(R.string.no_internet_dlg_title),
                getString(R.string.no_internet_dlg_description_map)
            )
            noInternetDialog = UiHelper.showMessageDialog(this, dialogState)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0x00
    }

    /**
     * Adds a red start marker, a blue end marker and a red polyline 10 pixels wide parsed from
     * route.urlData, then after one second fits the camera to the start and end points. Requires
     * mMap to be initialized.
     */
    fun drawRoute(route: RoutePath) {
        if (!routeDrawn) {
            mMap.addMarker(MarkerOptions().draggable(false).position(LatLng(route.startLocation.latitude, route.startLocation.longitude)).icon(
                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)))
            mMap.addMarker(MarkerOptions().draggable(false).position(LatLng(route.endLocation.latitude, route.endLocation.longitude)).icon(
                    BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)))

            // urlData must parse as a JSON object; the parser yields a list of paths, each a list
            // of maps keyed by lat and lng.
            val jObject = JSONObject(route.urlData)
            val routeJsonParser = RouteJsonParser()
            val routes: List<List<HashMap<String, String>>> = routeJsonParser.parse(jObject)

            // A fresh PolylineOptions is made for each path, so after the loop only the last
            // path's points remain to be drawn.
            var lineOptions: PolylineOptions? = null
            for (i in routes.indices) {
                val points: MutableList<LatLng> = ArrayList()
                lineOptions = PolylineOptions()

                val path: List<HashMap<String, String>> = routes[i]
                for (j in path.indices) {
                    val point = path[j]
                    // A point with a missing coordinate falls back to (0, 0)
                    val position = try {
                        LatLng(
                            point["lat"]!!.toDouble(),
                            point["lng"]!!.toDouble()
                        )
                    } catch (ex: NullPointerException) {
                        LatLng(.0, .0)
                    }
                    points.add(position)
                }
                lineOptions.addAll(points)
                lineOptions.width(10f)
                lineOptions.color(Color.RED)
            }
            // If the parser returns no routes, lineOptions is still null and no line is drawn.
            lineOptions?.let { mMap.addPolyline(it) }

            // Marked before the delayed camera move, so a second call during that second adds
            // nothing.
            routeDrawn = true
            // The camera move is posted one second later on the main thread and is skipped if the
            // activity has been destroyed by then.
            Handler(mainLooper).postDelayed({
                if (!isDestroyed) {
                    try {
                        val builder = LatLngBounds.Builder()
                        val from = LatLng(route.startLocation.latitude, route.startLocation.longitude)
                        val to = LatLng(route.endLocation.latitude, route.endLocation.longitude)
                        builder.include(from)
                        builder.include(to)
                        val bounds = builder.build()
                        // Padding is a third of the bottom card's width; for example, a 900-pixel
                        // card gives 300 pixels on every side of the bounds.
                        val padding = binding.bottomMessageCard.width / 3
                        val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                        mMap.moveCamera(cu)
                    } catch (e: Exception) {
                        Logger.log("Error zooming to route: ${e.message}")
                    }
                }
            }, 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exits before setting the content view when extra_route is absent or equals the -1
        // default, leaving binding and viewModel uninitialized.
        if (!intent.hasExtra("extra_route")) {
            return
        }
        val routeId = intent.getLongExtra("extra_route", -1)
        if (routeId == -1L) {
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_route)

        val dataSource = FakeGpsDatabase.getInstance(this).routePathDao

        // The factory receives the route id and the route DAO, so the view model serves that
        // single route.
        val viewModelFactory = ViewModelFactory(routeId, dataSource, this.application)
        viewModel = ViewModelProvider(
            this, viewModelFactory
        ).get(ShowRouteViewModel::class.java)

        binding.setViewModel(viewModel)
        // Setting a lifecycle owner lets the layout's data-bound expressions follow the view
        // model's LiveData.
        binding.lifecycleOwner = this
        setTransparentStatusBar()
        setSupportActionBar(binding.routeShowToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.route_map) as SupportMapFragment
        // getMapAsync later calls onMapReady on this activity.
        supportMapFragment.getMapAsync(this)

        // The toolbar is pushed below the transparent status bar; on API 30 (R) and later the root
        // view also clears the navigation bar.
        AppUtils.setTopMargin(binding.routeShowToolbar, statusBarHeight)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AppUtils.setBottomMargin(binding.root, navigationBarHeight)
        }

        // Runs on each emission and ignores null values. If the map is not ready yet, drawing is
        // skipped here and onMapReady draws from the current value instead.
        viewModel.routeLiveData.observe(this) { route ->
            route?.let {
                binding.routeSelectedStartAddress.text = it.startLocation.address
                binding.routeSelectedEndAddress.text = it.endLocation.address
                binding.routeSelectedMoveTypeIc.setBackgroundResource(
                    when (route.movingType) {
                        MoveType.WALKING -> R.drawable.ic_move_walk
                        MoveType.CYCLING -> R.drawable.ic_move_cycle
                        MoveType.DRIVING -> R.drawable.ic_move_drive
                    }
                )
                if (this::mMap.isInitialized) {
                    drawRoute(it)
                }
            }
        }

        viewModel.isSubscriptionValid.observe(this) { billingState ->
            hasRoute = billingState != null
        }

        // Opens a dialog with a full-size text field prefilled with the current start address;
        // saving is handled by AddStartAddressDialogAction, which receives this activity and the
        // field.
        binding.routeSelectedStartAddress.setOnClickListener {
            val input = AppCompatEditText(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            val dialogBuilder = MaterialAlertDialogBuilder(this).apply {
                setView(input)
                setTitle(getString(R.string.edit_starting_point_address))
                viewModel.routeLiveData.value?.let { input.setText(it.startLocation.address) }
                setPositiveButton(
                    getString(R.string.btn_save),
                    DialogClickAdapter(AddStartAddressDialogAction(this@ShowRouteActivity, input))
                )
                setNegativeButton(
                    getString(R.string.btn_cancel),
                    DialogClickAdapter(CancelStartAddressAction)
                )
            }
            val dialog = dialogBuilder.create()
            dialog.show()
            // Replaces any earlier reference, so onDestroy dismisses only the latest edit dialog.
            editDialog = dialog
        }

        // Same flow as the start address, using the destination address and its own save and
        // cancel actions.
        binding.routeSelectedEndAddress.setOnClickListener {
            val input = AppCompatEditText(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            val dialogBuilder = MaterialAlertDialogBuilder(this).apply {
                setView(input)
                setTitle(getString(R.string.edit_destination_address))
                viewModel.routeLiveData.value?.let { input.setText(it.endLocation.address) }
                setPositiveButton(
                    getString(R.string.btn_save),
                    DialogClickAdapter(
                        AddDestinationAddressDialogAction(
                            this@ShowRouteActivity,
                            input
                        )
                    )
                )
                setNegativeButton(
                    getString(R.string.btn_cancel),
                    DialogClickAdapter(CancelEndAddressAction)
                )
            }
            val dialog = dialogBuilder.create()
            dialog.show()
            editDialog = dialog
        }
    }

    override fun onDestroy() {
        // Open dialogs are dismissed before the activity's window goes away.
        editDialog?.dismiss()
        noInternetDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Enables gesture-only zooming, pads the map below the toolbar and 16 dp above the bottom, and
     * applies the raw map style. It then draws the route if the route has already loaded.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = true
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }
        // Top padding uses the toolbar height at this moment, which is 0 if the toolbar has not
        // been measured yet.
        googleMap.setPadding(
            0,
            binding.routeShowToolbar.height, 0, UiHelper.dpToPx(this, 16f)
        )
        try {
            // If the style resource is missing, the error is logged and the default style stays.
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map))
        } catch (e: Resources.NotFoundException) {
            Logger.log("Map style error: ${e.message}")
        }
        viewModel.routeLiveData.value?.let { drawRoute(it) }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The up arrow finishes the activity, and the event still passes on to the superclass.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // The observer is added here and removed in onStop, so network events reach the activity
        // only while it is started.
        networkMonitor.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        networkMonitor.removeObserver(this)
    }
}
