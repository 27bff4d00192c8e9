/*
 * Holds the fixed tab's UI state and the coroutine scope that the Java action classes launch their
 * work in. The location list mirrors the DAO's newest-first query through a MediatorLiveData. The
 * service flag is read from FixedModeService when the view model is created and again on each
 * refreshServiceState call. Event LiveData values are set here or by the launched tasks and
 * cleared by the fragment.
 */
package app.fixedlocation

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.BillingViewModel
import app.location.FixedLocationDao
import app.location2.FixedLocation
import com.miderel.fakegps.service.FixedModeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * View model of the fixed tab: the saved locations, newest first, and the one-shot events that the
 * fragment turns into snackbars and navigation (null means consumed).
 */
class FixedModeViewModel(val locationDao: FixedLocationDao, application: Application) :
    BillingViewModel(application) {

    /**
     * Parent job of every coroutine launched in scope. onCleared cancels it, which stops any work
     * still pending.
     */
    private val job = Job()
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main + job)

    @JvmField
    val locations = MediatorLiveData<List<FixedLocation>>()

    /**
     * The last deleted location, kept so that Undo can put it back.
     */
    @JvmField
    var deletedLocation: FixedLocation? = null

    val serviceEnabled = MutableLiveData<Boolean>()
    val showDeletedSnackbar = MutableLiveData<Boolean?>()
    val showRestartSnackbar = MutableLiveData<Boolean?>()
    val navigateToLocation = MutableLiveData<FixedLocation?>()

    init {
        locations.addSource(locationDao.getAllNewestFirst()) {
            locations.value = it
        }
        refreshServiceState()
    }

    fun refreshServiceState() {
        // This is a one-time read. Nothing here observes the service, so the value goes stale
        // until this method is called again.
        serviceEnabled.value = FixedModeService.isRunning
    }

    fun billingState() = getPurchases()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
