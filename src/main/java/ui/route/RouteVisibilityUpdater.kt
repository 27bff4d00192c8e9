/*
 * Shows the view only when its route matches the database's selected route; otherwise hides it
 * while keeping its space.
 */
package ui.route

import android.view.View
import app.location2.RoutePath
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteVisibilityUpdater(
    private val view: View,
    private val routeItem: RoutePath
) {
    suspend fun updateVisibility() {
        // The query runs on IO; the view is then set on the caller's context, which must be the
        // main thread.
        val selectedRoute = withContext(Dispatchers.IO) {
            FakeGpsDatabase.getInstance(view.context)
                .routePathDao
                .getSelected()
        }
        // Only the row of the selected route stays visible
        view.visibility = if (selectedRoute.routeId == routeItem.routeId) View.VISIBLE else View.INVISIBLE
    }
}
