/*
 * Negative-button handler for the rate prompt. It stores asked_once in OpenCounter's preferences,
 * then closes the dialog held by reference rather than the one passed in.
 */
package app.location3

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import feedback.OpenCounter
import kotlin.jvm.internal.Ref

/**
 * "Not really" of the rate prompt: it is marked as asked once, so it comes back only on every 25th
 * opening, and the prompt held in dialogHolder closes.
 */
class NegativeRateAction(val activity: Activity, val dialogHolder: Ref.ObjectRef<AlertDialog>) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        OpenCounter.getInstance(activity).preferences.edit().putBoolean("asked_once", true).apply()
        // An unset holder makes this a no-op.
        dialogHolder.element?.dismiss()
    }
}
