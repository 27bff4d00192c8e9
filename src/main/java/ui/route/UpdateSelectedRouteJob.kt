/*
 * Moves the selected mark from the current route to routeId on the IO dispatcher, and does nothing
 * when routeId is already selected. routeUpdated is flipped with postValue only while
 * RouteModeService is running.
 */
package ui.route

import com.miderel.fakegps.service.RouteModeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSelectedRouteJob(
    private val viewModel: RouteModeViewModel,
    private val routeId: Long
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val prevId = viewModel.routeDao.getSelected().routeId
            if (prevId != routeId) {
                viewModel.routeDao.switchSelected(prevId, routeId)
                if (RouteModeService.isRunning) {
                    viewModel.routeUpdated.postValue(viewModel.routeUpdated.value?.not() ?: true)
                }
            }
        }
    }
}
