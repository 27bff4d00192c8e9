package app.fixedlocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteSwipedLocation(viewModel: FixedModeViewModel, locationId: Long) {
    withContext(Dispatchers.IO) {
        /* If the swiped location is not the location selected as FixedMode then delete it */
        if (viewModel.locationDao.getSelected().locationId != locationId) {
            // Read the row before deleting it, since it is gone afterwards.
            viewModel.selectedLocation = viewModel.locationDao.getById(locationId)
            viewModel.locationDao.deleteById(locationId)
            // Flips the flag on each delete; a null value becomes true.
            viewModel.deleteEvent.postValue(viewModel.deleteEvent.value?.not() ?: true)
        }
    }
}
