/*
 * Holds the route tab's state: RouteDao's live queries for all routes and for the selected route,
 * live data for the service state and one-shot results, and a main-thread scope in which the route
 * actions and Undo launch their blocks. The selected route flows from selectedSource through
 * selectedObserver into currentRoutePath. Cancelling job in onCleared stops any block still
 * running.
 */
package ui.route

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.BillingViewModel
import app.fixedlocation.FunctionObserver
import app.location.RouteDao
import app.location2.RoutePath
import com.miderel.fakegps.service.RouteModeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * View model of the route tab: the saved routes, newest first, the selected route and the one-shot
 * events that the fragment turns into snackbars and navigation (null means consumed).
 */
class RouteModeViewModel(@JvmField val routeDao: RouteDao, application: Application) :
    BillingViewModel(application) {

    private val job = Job()
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main + job)

    val routes = routeDao.observeAll()

    /**
     * The selected route, shown at the top of the tab.
     */
    @JvmField
    val currentRoutePath = MediatorLiveData<RoutePath>()

    /**
     * The last deleted route, kept so that Undo can put it back.
     */
    @JvmField
    var deletedRoute: RoutePath? = null

    @JvmField
    val isServiceRunning = MutableLiveData<Boolean>()
    val routeDeleted = MutableLiveData<Boolean?>()
    val routeUpdated = MutableLiveData<Boolean?>()
    val routeLiveData = MutableLiveData<RoutePath?>()

    /**
     * The selected route's source and the observer that copies it into currentRoutePath: added
     * once here, so adding the same pair again on a tap changes nothing.
     */
    @JvmField
    val selectedSource = routeDao.observeSelected()
    @JvmField
    val selectedObserver = FunctionObserver(RouteResultObserver(currentRoutePath), 3)

    /**
     * Wires the selected route in the constructor, so currentRoutePath is fed before anything
     * observes it. The service flag is read once here; later changes show up only when
     * refreshServiceState is called again.
     */
    init {
        currentRoutePath.addSource(selectedSource, selectedObserver)
        refreshServiceState()
    }

    fun refreshServiceState() {
        // Uses setValue, so it must be called on the main thread.
        isServiceRunning.value = RouteModeService.isRunning
    }

    fun billingState() = getPurchases()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
