/*
 * Undo path for a deleted location. It is a coroutine body that Java can launch: it reinserts the
 * held copy on the IO dispatcher and then clears that copy.
 */
package app.fixedlocation

import app.location2.FixedLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restoreDeletedLocation(viewModel: FixedModeViewModel, location: FixedLocation) {
    withContext(Dispatchers.IO) {
        // Puts the location back into the table, then drops the held copy.
        viewModel.locationDao.insertAndReturnId(location)
        // The copy is cleared only after the insert returns, so an Undo click before then launches
        // a second restore.
        viewModel.deletedLocation = null
    }
}

/**
 * The coroutine body that Java callers launch for restoreDeletedLocation.
 */
class RestoreDeletedLocation(private val location: FixedLocation, continuation: Any?,
                            private val viewModel: FixedModeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = restoreDeletedLocation(viewModel, location)
}
