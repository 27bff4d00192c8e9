/*
 * Runs one address lookup for the add-location screen as a suspend step. Its LiveData writes use
 * value, so run must be called from a coroutine on the main thread.
 */
package app.fixedlocation

import app.location4.suggestAddressBasedText as getAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Looks up the address for the search text off the main thread and shows it when one is found.
class AddressSearchTask(val viewModel: AddFixedLocationViewModel, val text: CharSequence) {
    suspend fun run() {
        // Only the lookup runs on IO; the results are set after returning to the caller's context.
        val address = withContext(Dispatchers.IO) {
            getAddress(viewModel.app, text.toString())
        }
        // A null address leaves the shown address as it is; loading ends either way.
        if (address != null) {
            viewModel.selectedAddress.value = address
            // saved becomes true only when an address was found.
            viewModel.saved.value = true
        }
        viewModel.loading.value = false
    }
}
