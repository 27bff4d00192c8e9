/*
 * Lets the user pick a joystick starting point on a map and publishes it through LiveData for the
 * screen to observe. The stored joystick location is read once on the IO dispatcher when the view
 * model is created. Each tap first posts a point with an empty address, then reverse-geocodes the
 * coordinates off the main thread and posts the point again if an address comes back. All
 * coroutines run in viewModelScope and are cancelled together when the view model is cleared.
 */
package app.binding

import android.app.Application
import android.location.Address
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.location.JoystickLocationDao
import app.location2.JoystickLocation
import app.location4.getAddressFromLocation
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.JoystickSize
import model.SpeedType

class ChangeJoystickStartingPointViewModel(
    val database: JoystickLocationDao,
    var app: Application
) : AndroidViewModel(app) {

    /**
     * Null until the read in init finishes, or if nothing is stored; until then, postStartingPoint
     * falls back to FLYING and SMALL.
     */
    private var joystickLocation: JoystickLocation? = null
    private val viewModelJob = Job()
    val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    var startingPointJob: Job = Job()

    // Flags
    val searching = MutableLiveData<Boolean>()
    val suggestionFound = MutableLiveData<Boolean>()
    val hasQuery = MutableLiveData<Boolean>()
    val searchCleared = MutableLiveData<Boolean>()

    val addressLiveData = MutableLiveData<Address>()
    val pointLiveData = MutableLiveData<JoystickLocation>()
    val pointSelected = MutableLiveData<Boolean>()
    val suggestionChosen = MutableLiveData<Boolean>()
    val nameMissing = MutableLiveData<Boolean>()
    val saved = MutableLiveData<Boolean>()
    val mapReady = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                joystickLocation = database.get()
            }
        }
    }

    fun resetFlags() {
        searching.value = false
        suggestionFound.value = false
        hasQuery.value = false
        // Toggles instead of setting a fixed value, so each reset gives observers a new value:
        // null becomes true, then true and false alternate.
        searchCleared.value = searchCleared.value == null || !searchCleared.value!!
    }

    fun setSelectedStartingPoint(selectedLocation: LatLng) {
        // Cancelling the previous lookup stops a slower, older geocode from overwriting the point
        // chosen by this newer tap.
        startingPointJob.cancel()

        // Set temporary address
        postStartingPoint("", selectedLocation.latitude, selectedLocation.longitude)

        // Fetch address from geolocation coordinate
        startingPointJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getAddressFromLocation(
                    app,
                    selectedLocation.latitude,
                    selectedLocation.longitude
                )
            }?.let { address ->
                postStartingPoint(address, selectedLocation.latitude, selectedLocation.longitude)
            }
        }

        // The launched coroutine has only been queued on the main dispatcher at this point, so
        // this flag is set before any geocoded address is posted.
        pointSelected.value = true
    }

    fun postStartingPoint(address: String, latitude: Double, longitude: Double) {
        // Assigns value directly, so this must be called on the main thread; the coroutine above
        // calls it after withContext has returned to Main.
        pointLiveData.value = JoystickLocation(
            1,
            address,
            latitude,
            longitude,
            0.0,
            joystickLocation?.speedType ?: SpeedType.FLYING,
            joystickLocation?.joystickSize ?: JoystickSize.SMALL
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job also stops the init read and any pending startingPointJob,
        // since both were launched in viewModelScope.
        viewModelJob.cancel()
    }
}
