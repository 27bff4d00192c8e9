/*
 * Four data-binding adapters mark which joystick size or speed option matches the stored setting,
 * within a row of option views. When its location argument is non-null, each adapter launches a
 * main-thread coroutine and reads the stored joystick record from the database on the IO
 * dispatcher. It then maps its integer option index to an enum value and compares that value with
 * the stored one. Matching cards get the highlight colour and the rest get the plain card colour,
 * and icon views get a matching tint. The result follows the stored record, because the fields of
 * the bound object are never read.
 */
@file:JvmName("JoystickBindingAdapters")

package app.binding

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.google.android.material.card.MaterialCardView
import app.location2.JoystickLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.JoystickSize
import model.SpeedType

/**
 * requireAll means the layout must set both attributes on a view for this adapter to be called at
 * all.
 */
@BindingAdapter(requireAll = true, value = ["joystickSizeBgColor", "joystickSizeNumber"])
@JvmName("updateJoystickSizeCard")
fun View.setJoystickSizeBackgroundColor(
    joystickLocation: JoystickLocation?,
    sizeNumber: Int
) {
    // The location argument acts only as a gate. While it is null nothing runs, and the card keeps
    // whatever colour it already had.
    joystickLocation?.let {
        CoroutineScope(Dispatchers.Main).launch {
            // The DAO read runs on IO to keep disk access off the main thread. The coroutine then
            // resumes on Main, where the view may be touched.
            val result = withContext(Dispatchers.IO) {
                val joystickDao = FakeGpsDatabase.getInstance(context).getJoystickLocationDao()
                joystickDao.get()
            }
            val size = result.joystickSize
            // Index 0 is small, 1 is medium and 2 is large. Any other index, such as 5 or -1,
            // falls back to medium, so it is highlighted whenever the stored size is medium.
            val sizeResult = when (sizeNumber) {
                0 -> {
                    JoystickSize.SMALL
                }

                1 -> {
                    JoystickSize.MEDIUM
                }

                2 -> {
                    JoystickSize.LARGE
                }

                else -> {
                    JoystickSize.MEDIUM
                }
            }
            // With a stored size of LARGE, the card with index 2 is highlighted and indices 0 and
            // 1 take the plain colour. The view must be a MaterialCardView, or the cast below
            // throws.
            val sizeBgColor = if (size == sizeResult) {
                ContextCompat.getColor(context, R.color.circle_card_bg_joystick)
            } else {
                ContextCompat.getColor(context, R.color.coordinate_card_bg)
            }
            (this@setJoystickSizeBackgroundColor as MaterialCardView).setCardBackgroundColor(sizeBgColor)
        }
    }
}

/**
 * This repeats the size lookup for the option's icon. It keeps a colour resource id rather than a
 * resolved colour, because the tint needs a ColorStateList.
 */
@BindingAdapter(requireAll = true, value = ["joystickSizeIconColor", "joystickSizeNum"])
@JvmName("updateJoystickSizeIndicator")
fun View.setJoystickSizeIconColor(
    joystickLocation: JoystickLocation?,
    sizeNumber: Int
) {

    joystickLocation?.let {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                val joystickDao = FakeGpsDatabase.getInstance(context).getJoystickLocationDao()
                joystickDao.get()
            }
            val size = result.joystickSize
            val sizeResult = when (sizeNumber) {
                0 -> {
                    JoystickSize.SMALL
                }

                1 -> {
                    JoystickSize.MEDIUM
                }

                2 -> {
                    JoystickSize.LARGE
                }

                else -> {
                    JoystickSize.MEDIUM
                }
            }
            val sizeIconColor = if (size == sizeResult) {
                R.color.circle_card_icon_joystick
            } else {
                R.color.coordinate_card_text_2
            }
            // A background tint only shows if the view has a background drawable to tint.
            setBackgroundTintList(
                ContextCompat.getColorStateList(
                    context,
                    sizeIconColor
                )
            )
        }
    }

}

@BindingAdapter(
    requireAll = true,
    value = ["joystickSpeedBgColor", "joystickSpeedTypeNumber"]
)
@JvmName("updateSpeedTypeCard")
fun View.setJoystickSpeedOptionBackgroundColor(
    joystickLocation: JoystickLocation?,
    speedTypeNumber: Int
) {

    // The speed adapters follow the same pattern as the size ones, with four options instead of
    // three.
    joystickLocation?.let {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                val joystickDao = FakeGpsDatabase.getInstance(context).getJoystickLocationDao()
                joystickDao.get()
            }
            val speedType = result.speedType
            // Index 0 is walking, 1 cycling, 2 driving and 3 flying. Any other index falls back to
            // driving.
            val speedTypeResult = when (speedTypeNumber) {
                0 -> {
                    SpeedType.WALKING
                }

                1 -> {
                    SpeedType.CYCLING
                }

                2 -> {
                    SpeedType.DRIVING
                }

                3 -> {
                    SpeedType.FLYING
                }

                else -> {
                    SpeedType.DRIVING
                }
            }
            // Only the card whose index maps to the stored speed type gets the highlight. For
            // example, a stored FLYING highlights index 3 alone.
            val sizeBgColor = if (speedType == speedTypeResult) {
                ContextCompat.getColor(context, R.color.circle_card_bg_joystick)
            } else {
                ContextCompat.getColor(context, R.color.coordinate_card_bg)
            }
            (this@setJoystickSpeedOptionBackgroundColor as MaterialCardView).setCardBackgroundColor(sizeBgColor)
        }
    }
}

@BindingAdapter(
    requireAll = true,
    value = ["joystickSpeedIconColor", "joystickSpeedTypeNum"]
)
@JvmName("updateSpeedTypeIndicator")
fun View.setJoystickSpeedOptionIconColor(
    joystickLocation: JoystickLocation?,
    speedTypeNumber: Int
) {

    joystickLocation?.let {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                val joystickDao = FakeGpsDatabase.getInstance(context).getJoystickLocationDao()
                joystickDao.get()
            }
            val speedType = result.speedType
            // The index-to-speed mapping here must stay in step with the card adapter above, or a
            // card and its icon could disagree about which option is selected.
            val speedTypeResult = when (speedTypeNumber) {
                0 -> {
                    SpeedType.WALKING
                }

                1 -> {
                    SpeedType.CYCLING
                }

                2 -> {
                    SpeedType.DRIVING
                }

                3 -> {
                    SpeedType.FLYING
                }

                else -> {
                    SpeedType.DRIVING
                }
            }
            val sizeIconColor = if (speedType == speedTypeResult) {
                R.color.circle_card_icon_joystick
            } else {
                R.color.coordinate_card_text_2
            }
            setBackgroundTintList(
                ContextCompat.getColorStateList(
                    context,
                    sizeIconColor
                )
            )
        }
    }
}
