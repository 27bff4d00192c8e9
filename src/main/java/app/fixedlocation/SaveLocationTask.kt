/*
 * Saves a new location for the add screen. The insert runs on IO, and canSave is then changed in
 * the caller's context, which must be the main thread for a LiveData value write.
 */
package app.fixedlocation

import app.location2.FixedLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the location off the main thread, then flips the flag (an unset flag becomes true).
class SaveLocationTask(val location: FixedLocation, val viewModel: AddFixedLocationViewModel) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.database.insertAndReturnId(location)
        }
        // Runs only after the insert finishes: null becomes true, true becomes false, false
        // becomes true.
        viewModel.canSave.value = viewModel.canSave.value?.not() ?: true
    }
}
