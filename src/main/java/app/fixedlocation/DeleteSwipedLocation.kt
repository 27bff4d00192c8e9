package app.fixedlocation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteSwipedLocation(viewModel: FixedModeViewModel, locationId: Long) {
    withContext(Dispatchers.IO) {
        /* If the swiped location is not the location selected as FixedMode then delete it */
        if (viewModel.locationDao.getSelected().locationId != locationId) {
            // Read the row before deleting it, since it is gone afterwards.
            viewModel.deletedLocation = viewModel.locationDao.getById(locationId)
            viewModel.locationDao.deleteById(locationId)
            // Flips the flag on each delete; a null value becomes true.
            viewModel.showDeletedSnackbar.postValue(viewModel.showDeletedSnackbar.value?.not() ?: true)
        }
    }
}

/**
 * The coroutine body that Java callers launch for deleteSwipedLocation.
 */
class DeleteSwipedLocation(private val viewModel: FixedModeViewModel, private val locationId: Long,
                           continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteSwipedLocation(viewModel, locationId)
}
