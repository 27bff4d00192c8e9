/*
 * Keeps the stored joystick settings row mirrored in LiveData and writes size and speed choices
 * back to it. The init block attaches the DAO's observed row to joystickState, so each
 * database.update reaches observers through that source. Both update methods change one field on
 * the object held in joystickState.value on the IO dispatcher. They then toggle sizeToggled on the
 * main thread, but only while JoystickModeService is running. All coroutines share one Job, which
 * onCleared cancels.
 */
package app.binding

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.BillingViewModel
import app.location.JoystickLocationDao
import app.location2.JoystickLocation
import model.JoystickSize
import model.SpeedType
import com.miderel.fakegps.service.JoystickModeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JoystickModeViewModel(private val database: JoystickLocationDao, application: Application) :
    BillingViewModel(application) {

    private val job = Job()
    /**
     * The Main dispatcher lets the code after each withContext block set sizeToggled.value
     * directly, which LiveData allows only on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    @JvmField val joystickState = MediatorLiveData<JoystickLocation>()

    @JvmField val serviceRunning = MutableLiveData<Boolean>()

    fun refreshServiceRunning() {
        serviceRunning.value = JoystickModeService.isRunning
    }


    val sizeToggled = MutableLiveData<Boolean>()

    init {
        val lastJoystickState = database.observe()
        joystickState.addSource(lastJoystickState) {
            joystickState.value = it
        }
        refreshServiceRunning()
    }


    /**
     * Size 0 maps to SMALL, 2 to LARGE, and any other value (for example 1 or 5) to MEDIUM.
     * Nothing is written while joystickState has no row yet.
     */
    fun updateJoystickSize(size: Int) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val lastJoystickState = joystickState.value
                lastJoystickState?.let {
                    val updatedJoystickMode = when (size) {
                        0 -> JoystickSize.SMALL
                        2 -> JoystickSize.LARGE
                        else -> JoystickSize.MEDIUM
                    }
                    it.joystickSize = updatedJoystickMode
                    database.update(it)
                }
            }
            // Flip the flag so observers see a change while the service runs
            if (JoystickModeService.isRunning) {
                // A null value starts at true, and later calls alternate between false and true,
                // so every call changes the value.
                sizeToggled.value = sizeToggled.value?.not() ?: true
            }
        }
    }


    /**
     * Speed 0 maps to WALKING, 1 to CYCLING, 3 to FLYING, and any other value, including 2, to
     * DRIVING.
     */
    fun updateSpeedType(speed: Int) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val lastJoystickState = joystickState.value
                lastJoystickState?.let {
                    val updatedJoystickMode = when (speed) {
                        0 -> SpeedType.WALKING
                        1 -> SpeedType.CYCLING
                        3 -> SpeedType.FLYING
                        else -> SpeedType.DRIVING
                    }
                    it.speedType = updatedJoystickMode
                    database.update(it)
                }
            }
            if (JoystickModeService.isRunning) {
                sizeToggled.value = sizeToggled.value?.not() ?: true
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared Job stops any update coroutine still pending in scope.
        job.cancel()
    }
}
