/*
 * Sets a new end address on the detail view model's current route and stores that route through
 * its database off the main thread.
 */
package ui.route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateEndAddressCoroutine(private val viewModel: RouteDetailViewModel, private val endAddress: String){

    suspend fun run(){
        withContext(Dispatchers.IO){
            val route = viewModel.routeLiveData.value
            // With no route loaded, nothing is changed or saved.
            if (route != null) {
                route.endLocation.setAddress(endAddress)
                viewModel.database.insert(route)
            }
        }
    }

}
