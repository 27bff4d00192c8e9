/*
 * Looks up a stored location by id on the IO dispatcher and posts it to the view model's
 * navigateToLocation, with a wrapper class so Java callers can launch that lookup as a coroutine
 * body.
 */
package app.fixedlocation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateSwipedToShowLocation(viewModel: FixedModeViewModel, locationId: Long) {
    withContext(Dispatchers.IO) {
        // postValue is needed because this runs on an IO thread, not the main thread.
        viewModel.navigateToLocation.postValue(viewModel.locationDao.getById(locationId))
    }
}

/**
 * The coroutine body that Java callers launch for updateSwipedToShowLocation.
 */
class UpdateSwipedToShowLocation(private val viewModel: FixedModeViewModel, private val locationId: Long,
                                 continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateSwipedToShowLocation(viewModel, locationId)
}
