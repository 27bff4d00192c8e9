/*
 * Seeds one default joystick starting point on the IO dispatcher.
 */
package app.location3

import android.content.Context
import app.location2.JoystickLocation
import com.miderel.fakegps.R
import app.location.JoystickLocationDao
import model.JoystickSize
import model.SpeedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The row has the fixed id 1L, a name from a string resource, speed FLYING and size SMALL.
 */
suspend fun insertDefaultJoystickStartingPoint(joystickLocationDao: JoystickLocationDao, context: Context) {
    withContext(Dispatchers.IO) {
        joystickLocationDao.insert(
            JoystickLocation(
                1L,
                context.getString(R.string.db_joystick_default),
                33.941598,
                -118.408542,
                0.0,
                SpeedType.FLYING,
                JoystickSize.SMALL
            )
        )
    }
}
