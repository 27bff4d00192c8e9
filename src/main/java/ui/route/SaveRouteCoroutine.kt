/*
 * Saves a route through AddRouteViewModel's database on the IO dispatcher. Back on the caller's
 * dispatcher, it then flips isRouteSaved, so observers see a new value after every successful
 * save.
 */
package ui.route

import app.location2.RoutePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveRouteCoroutine(private val route: RoutePath?, private val viewModel: AddRouteViewModel){

    suspend fun run(){

        withContext(Dispatchers.IO){
            // A null route throws here, so the flag below is not flipped.
            viewModel.database.insertAndReturnId(route!!)
        }
        // Toggles the flag; null counts as false, so the first run sets true.
        viewModel.isRouteSaved.value = !(viewModel.isRouteSaved.value ?: false)
    }

}
