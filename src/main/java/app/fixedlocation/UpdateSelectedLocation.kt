package app.fixedlocation

import com.miderel.fakegps.service.FixedModeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Update the location selected as FixedMode
 */
internal suspend fun updateSelectedLocation(viewModel: FixedModeViewModel, locationId: Long) {
    withContext(Dispatchers.IO) {
        val selectedLocation = viewModel.locationDao.getSelected()
        // Tapping the already-selected location changes nothing and causes no restart.
        if (selectedLocation.locationId != locationId)
        {
            viewModel.locationDao.updateSelection(selectedLocation.locationId, locationId)
            /* If a location already existed to be set as fixed mode and it's not the location just tapped then check if change results in a service restart */
            if (FixedModeService.isRunning){
                // Flips the flag, with null becoming true, and only while the service runs.
                viewModel.restartPending.postValue(viewModel.restartPending.value?.not() ?: true)
            }
        }
    }
}
