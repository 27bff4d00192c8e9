/*
 * Puts a deleted route back by inserting it through the view model's DAO on the IO dispatcher. It
 * then clears deletedRoute, so a later Undo click finds nothing to restore.
 */
package ui.route

import app.location2.RoutePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreDeletedRouteJob(
    private val route: RoutePath,
    private val viewModel: RouteModeViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // The route is stored through the DAO before the in-memory selection is cleared.
            viewModel.routeDao.insertAndReturnId(route)
            viewModel.deletedRoute = null
        }
    }
}
