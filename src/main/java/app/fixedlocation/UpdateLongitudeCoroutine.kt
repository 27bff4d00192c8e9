/*
 * Writes a new longitude onto the view model's current location and saves it through the DAO on
 * the IO dispatcher. The wrapper class lets Java code launch this as a coroutine body.
 */
package app.fixedlocation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateLongitudeAndSaveLocation(
        viewModel: FixedLocationViewModel,
        longitude: Double
) {
    withContext(Dispatchers.IO) {
        val location = viewModel.locations.value
        // The held object is changed in place without setValue. When no location is loaded yet,
        // nothing is changed or saved.
        location?.longitude = longitude
        if (location != null) viewModel.database.insert(location)
    }
}

/**
 * The coroutine body that Java callers launch for updateLongitudeAndSaveLocation.
 */
class UpdateLongitudeCoroutine(private val viewModel: FixedLocationViewModel, private val longitude: Double,
                               continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateLongitudeAndSaveLocation(viewModel, longitude)
}
