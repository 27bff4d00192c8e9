/*
 * Holds the state of the add-location screen as LiveData flags and turns a map tap into a
 * FixedLocation whose address arrives later from a background geocoder lookup. setSelectedLocation
 * publishes the coordinates at once, then starts a lookup on the main-thread scope that moves to
 * the IO dispatcher and publishes again with the address. Each new tap cancels the previous lookup
 * through addressJob. Saving and address search are handed to task objects that receive this view
 * model. onCleared cancels the scope's job and the last lookup.
 */
package app.fixedlocation

import android.app.Application
import android.location.Address
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.location.FixedLocationDao
import app.location2.FixedLocation
import app.location4.getAddressFromLocation
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddFixedLocationViewModel(
        val database: FixedLocationDao,
        var app: Application
) : AndroidViewModel(app) {
    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Starts as an idle Job so the first call to setSelectedLocation has something to cancel.
     */
    var addressJob: Job = Job()

    val loading = MutableLiveData<Boolean>()
    val saved = MutableLiveData<Boolean>()
    val selectedAddress = MutableLiveData<Address>()
    val error = MutableLiveData<Boolean>()
    val mapVisible = MutableLiveData<Boolean>()
    val selectedLocation = MutableLiveData<FixedLocation>()
    val locationSaved = MutableLiveData<Boolean>()
    val loadingAddress = MutableLiveData<Boolean>()
    val dismissed = MutableLiveData<Boolean>()
    val canSave = MutableLiveData<Boolean>()
    val keyboardVisible = MutableLiveData<Boolean>()

    fun toggleMapPanel() {
        loading.value = false
        saved.value = false
        error.value = false
        // A null value counts as hidden, so the first toggle shows the map.
        mapVisible.value = mapVisible.value == null || !mapVisible.value!!
    }

    fun setSelectedLocation(location: LatLng) {
        // Cancelling the earlier lookup means an older tap's result, arriving late, cannot
        // overwrite the newer selection.
        addressJob.cancel()

        // Show the coordinates right away; the address is filled in once the lookup finishes.
        selectedLocation.value = FixedLocation(
                0L, "",
                location.latitude,
                location.longitude, null, null, 49)

        addressJob = scope.launch {
            val fetchedAddress = withContext(Dispatchers.IO) {
                getAddressFromLocation(app, location.latitude, location.longitude)
            }
            // When the geocoder returns null, the coordinates-only location published above stays
            // in place.
            if (fetchedAddress != null) selectedLocation.value = FixedLocation(
                    0L, fetchedAddress,
                    location.latitude,
                    location.longitude, null, null, 49
            )
        }

        // This flag is set right away, before the address lookup completes.
        locationSaved.value = true
    }

    suspend fun saveLocation(location: FixedLocation) = SaveLocationTask(location, this).run()

    suspend fun loadAddressFromGeocoder(text: CharSequence) = AddressSearchTask(this, text).run()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        addressJob.cancel()
    }
}
