/*
 * Dialog click handler that only dismisses the dialog.
 */
package app.location3

import android.content.DialogInterface

object DismissClickListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
