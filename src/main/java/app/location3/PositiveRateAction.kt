/*
 * Positive-button handler. dont_ask is stored before the dialog closes and the store opens, so the
 * flag persists even if that launch throws.
 */
package app.location3

import android.app.Activity
import android.content.DialogInterface
import feedback.OpenCounter

/**
 * "Yes" of the rate prompt: the prompt is not shown again and the store page opens.
 */
class PositiveRateAction(val activity: Activity) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        OpenCounter.getInstance(activity).preferences.edit().putBoolean("dont_ask", true).apply()
        dialog.dismiss()
        UiHelper.openPlayStore(activity)
    }
}
