package app.fixedlocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateLongitudeAndSaveLocation(
        viewModel: FixedLocationViewModel,
        longitude: Double
) {
    withContext(Dispatchers.IO) {
        val location = viewModel.locations.value
        // No-op when nothing is loaded; otherwise edits in place, then saves.
        location?.longitude = longitude
        if (location != null) viewModel.database.insert(location)
    }
}
