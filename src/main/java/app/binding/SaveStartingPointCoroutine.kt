/*
 * Writes the given joystick starting point over the row with id 1 on the IO dispatcher, then
 * toggles saved once the write has returned.
 */
package app.binding

import app.location2.JoystickLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChangeJoystickStartingPointViewModel.saveStartingPoint(startingPoint: JoystickLocation) {
    withContext(Dispatchers.IO) {
        startingPoint.id = 1L
        database.update(startingPoint)
    }

    // A null flag counts as false, so the first toggle sets it true.
    saved.value = saved.value?.not() ?: true
}
