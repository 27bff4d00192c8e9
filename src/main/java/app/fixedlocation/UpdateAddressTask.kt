/*
 * Writes a new address into the location held by the view model's LiveData. It then saves that
 * same object through insert, and both steps run on the IO dispatcher.
 */
package app.fixedlocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sets the new address on the current location and saves it, off the main thread.
class UpdateAddressTask(val viewModel: FixedLocationViewModel, val newAddress: String) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // With no current location, nothing is changed or saved.
            viewModel.locations.value?.apply {
                address = newAddress
                viewModel.database.insert(this)
            }
        }
    }
}
