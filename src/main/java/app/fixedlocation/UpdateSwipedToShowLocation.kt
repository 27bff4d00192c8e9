package app.fixedlocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateSwipedToShowLocation(viewModel: FixedModeViewModel, locationId: Long) {
    withContext(Dispatchers.IO) {
        // postValue hands the loaded row from this IO thread to main-thread observers.
        viewModel.swipedLocation.postValue(viewModel.locationDao.getById(locationId))
    }
}
