package app.fixedlocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateLatitudeAndSaveLocation(
        viewModel: FixedLocationViewModel,
        latitude: Double
) {
    withContext(Dispatchers.IO) {
        val location = viewModel.locations.value
        // No-op when nothing is loaded; otherwise edits in place, then saves.
        location?.latitude = latitude
        if (location != null) viewModel.database.insert(location)
    }
}
