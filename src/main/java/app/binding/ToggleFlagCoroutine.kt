package app.binding

import app.location2.JoystickLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChangeJoystickStartingPointViewModel.toggleFlag(request: JoystickLocation) {
    withContext(Dispatchers.IO) {
        request.id = 1L
        database.update(request)
    }

    val cancelFlag = cancelFlag
    // A null flag counts as false, so the first toggle sets it true.
    cancelFlag.value = cancelFlag.value?.not() ?: true
}
