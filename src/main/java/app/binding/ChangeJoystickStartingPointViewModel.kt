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

    private var joystickLocation: JoystickLocation? = null
    private val viewModelJob = Job()
    val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * The placeholder job lets the first cancel call run without a null check.
     */
    var startingPointJob: Job = Job()

    // Flags
    val resetFlag = MutableLiveData<Boolean>()
    val busyFlag = MutableLiveData<Boolean>()
    val searchingFlag = MutableLiveData<Boolean>()
    val toggleFlag = MutableLiveData<Boolean>()

    val addressLiveData = MutableLiveData<Address>()
    val pointLiveData = MutableLiveData<JoystickLocation>()
    val pendingFlag = MutableLiveData<Boolean>()
    val errorFlag = MutableLiveData<Boolean>()
    val loadingFlag = MutableLiveData<Boolean>()
    val cancelFlag = MutableLiveData<Boolean>()
    val doneFlag = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Until this load finishes, postStartingPoint falls back to FLYING and SMALL.
                joystickLocation = database.get()
            }
        }
    }

    fun resetFlags() {
        resetFlag.value = false
        busyFlag.value = false
        searchingFlag.value = false
        // This flips on every call, starting at true when unset, so observers always get a changed
        // value.
        toggleFlag.value = toggleFlag.value == null || !toggleFlag.value!!
    }

    fun setSelectedStartingPoint(selectedLocation: LatLng) {
        // An earlier lookup is cancelled so its slower result cannot overwrite this newer point.
        startingPointJob.cancel()

        // Set temporary address
        postStartingPoint("", selectedLocation.latitude, selectedLocation.longitude)

        // Fetch address from geolocation coordinate
        startingPointJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null address leaves the point with its empty placeholder address.
                getAddressFromLocation(
                    app,
                    selectedLocation.latitude,
                    selectedLocation.longitude
                )
            }?.let { address ->
                postStartingPoint(address, selectedLocation.latitude, selectedLocation.longitude)
            }
        }

        // This is set right away, before the address lookup has finished.
        pendingFlag.value = true
    }

    fun postStartingPoint(address: String, latitude: Double, longitude: Double) {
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
        // Any running startingPointJob is cancelled too, since it was launched in this scope.
        viewModelJob.cancel()
    }
}
