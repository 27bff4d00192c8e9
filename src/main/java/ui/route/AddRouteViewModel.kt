package ui.route

import android.app.Application
import android.location.Address
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.location.RouteDao
import app.location4.getAddressFromLocation
import app.location2.FixedLocation
import app.location2.RoutePath
import model.MoveType
import model.RouteStep
import com.miderel.fakegps.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddRouteViewModel(
    // The data source
    val database: RouteDao,
    // Application context
    var app: Application,
) : AndroidViewModel(app) {

    val isSearching = MutableLiveData<Boolean>()
    val hasSelection = MutableLiveData<Boolean>()
    val selectedAddress = MutableLiveData<Address>()
    val isSaving = MutableLiveData<Boolean>()

    val isSearchVisible = MutableLiveData<Boolean>()
    val originStop = MutableLiveData<FixedLocation?>()
    val destinationStop = MutableLiveData<FixedLocation?>()
    val route = MutableLiveData<RoutePath?>()
    val isRouteReady = MutableLiveData<Boolean?>()
    val showOrigin = MutableLiveData<Boolean?>()
    val showDestination = MutableLiveData<Boolean?>()
    val isRouteValid = MutableLiveData<Boolean?>()
    val stepTitle = MutableLiveData<String?>() // Text labels for the current step

    val isRouteSaved = MutableLiveData<Boolean?>()
    val isMapReady = MutableLiveData<Boolean?>()
    val stepMode = MutableLiveData<RouteStep?>() // The current logical step
    val moveType = MutableLiveData<MoveType?>()

    val isFindingRoute = MutableLiveData<Boolean?>()
    val errorMessage = MutableLiveData<String?>()
    /**
     * Starts as an unlaunched placeholder, so cancel() has a target before any lookup exists.
     */
    private var selectionJob: Job = Job()
    val polylineOptions = MutableLiveData<PolylineOptions>()
    private val viewModelJob = Job()
    /**
     * Coroutines run on Main, so they set LiveData directly; cancelling viewModelJob stops them
     * all.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    init {
        // Initialize the flow at the beginning
        stepMode.value = RouteStep.CHOOSE_MOVE_MODE
        // The title already names the origin step while stepMode is still the move-mode choice.
        stepTitle.value = app.getString(R.string.route_step_origin)
    }

    // Clears search-related UI states
    fun resetSearch() {
        isSearching.value = false
        hasSelection.value = false
        isSaving.value = false
        // Toggle visibility
        isSearchVisible.value = !(isSearchVisible.value ?: false)

    }

    // Handles map selection and updates the route construction flow
    fun setSelectedLocation(lng: LatLng) {
                // A new origin stops a pending reverse geocode of the stops chosen before, so a late
                // result cannot overwrite them; the origin's own lookup goes on while the
                // destination is chosen.
                if (stepMode.value == RouteStep.CHOOSE_ORIGIN) selectionJob.cancel()
        // Stored first with an empty address so the stop shows at once; the lookup fills it in.
        val location = FixedLocation(0L, "", lng.latitude, lng.longitude, 0.0, false)
        // Update origin and move to destination selection
        if (stepMode.value == RouteStep.CHOOSE_ORIGIN) {
            originStop.value = location
            stepMode.value = RouteStep.CHOOSE_DESTINATION
            stepTitle.value = app.getString(R.string.route_step_destination)
            selectionJob = uiScope.launch {
                val address = withContext(Dispatchers.IO) {
                    getAddressFromLocation(app, lng.latitude, lng.longitude)
                }

                // A null lookup keeps the stop with its empty address.
                address?.let {
                    originStop.value = FixedLocation(0L, it, lng.latitude, lng.longitude, 0.0, false)

                }
            }
        }
        // Update destination and move to route finding
        else if (stepMode.value == RouteStep.CHOOSE_DESTINATION) {
            destinationStop.value = location
            stepMode.value = RouteStep.FIND_ROUTE
            selectionJob = uiScope.launch {
                val address = withContext(Dispatchers.IO) {
                    getAddressFromLocation(app, lng.latitude, lng.longitude)
                }

                address?.let {
                    destinationStop.value = FixedLocation(0L, it, lng.latitude, lng.longitude, 0.0, false)

                }
            }
        }
        // Mark route as ready for processing
        isRouteReady.value = true
    }


    override fun onCleared() {
        super.onCleared()
        // This ensures all active jobs are cleaned up when the user leaves the screen.
        selectionJob.cancel()
        viewModelJob.cancel()
    }
}
