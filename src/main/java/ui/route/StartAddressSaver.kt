/*
 * Sets the start address on the view model's current route and saves that route through its
 * database on IO; with no route loaded, nothing is saved.
 */
package ui.route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartAddressSaver(
    private val viewModel: RouteDetailViewModel,
    private val startAddress: String
) {
    suspend fun save() {
        withContext(Dispatchers.IO) {
            viewModel.routeLiveData.value?.apply {
                startLocation.address = startAddress
                viewModel.database.insert(this)
            }
        }
    }
}
