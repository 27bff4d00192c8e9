package app.fixedlocation

import com.miderel.fakegps.service.FixedModeService
import kotlinx.coroutines.CoroutineScope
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
            viewModel.locationDao.setSelected(selectedLocation.locationId, locationId)
            /* If a location already existed to be set as fixed mode and it's not the location just tapped then check if change results in a service restart */
            if (FixedModeService.isRunning){
                // Flips the flag, with null becoming true, and only while the service runs.
                viewModel.showRestartSnackbar.postValue(viewModel.showRestartSnackbar.value?.not() ?: true)
            }
        }
    }
}

/**
 * The coroutine body that Java callers launch for updateSelectedLocation.
 */
class UpdateSelectedLocation(private val viewModel: FixedModeViewModel, private val locationId: Long,
                             continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateSelectedLocation(viewModel, locationId)
}
