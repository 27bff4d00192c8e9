/*
 * Loads the route with the given id through the view model's DAO on the IO dispatcher and posts it
 * into routeLiveData, which accepts null.
 */
package ui.route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSwipedRouteJob(
    private val viewModel: RouteModeViewModel,
    private val routeId: Long
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { 
            // The load runs on the IO dispatcher, so the result is handed over with postValue.
            viewModel.routeLiveData.postValue(viewModel.routeDao.getById(routeId))
        }
    }
}
