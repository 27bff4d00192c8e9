package app.fixedlocation

import app.location2.FixedLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearSelectedLocation(viewModel: FixedModeViewModel, location: FixedLocation) {
    withContext(Dispatchers.IO) {
        // Puts the location back into the table, then drops the held copy.
        viewModel.locationDao.insertAndReturnId(location)
        viewModel.selectedLocation = null
    }
}
