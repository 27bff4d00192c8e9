package app.location3

import android.content.Context
import app.location2.JoystickLocation
import com.miderel.fakegps.R
import app.location.JoystickLocationDao
import joystick.JoystickSize
import joystick.SpeedType
import kotlinx.coroutines.withContext

/**
 * Seeds the joystick start point under the fixed id 1.
 */
suspend fun insertDefaultJoystickStartingPoint(joystickLocationDao: JoystickLocationDao, context: Context) {
    withContext(p1.i0.b) {
        joystickLocationDao.insert(
            JoystickLocation(
                id = 1L,
                address = context.getString(R.string.db_joystick_default),
                latitude = 33.941598,
                longitude = -118.408542,
                bearing = 0.0,
                speedType = SpeedType.FLYING,
                sizePercentage = JoystickSize.SMALL
            )
        )
    }
}
