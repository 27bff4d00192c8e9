package ui.route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteSwipedRouteJob(
    private val viewModel: RouteModeViewModel,
    private val routeId: Long
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val prevId = viewModel.routeDao.getSelected().routeId
            // The currently selected route is never deleted
            if (prevId != routeId) {
                val deletedRoute = viewModel.routeDao.getById(routeId)
                // The route is kept in deletedRoute before its row is deleted, so it stays
                // reachable afterwards.
                viewModel.deletedRoute = deletedRoute
                viewModel.routeDao.deleteById(routeId)
                // postValue is used because this runs on IO.
                viewModel.routeDeleted.postValue(viewModel.routeDeleted.value?.not() ?: true)
            }
        }
    }
}
