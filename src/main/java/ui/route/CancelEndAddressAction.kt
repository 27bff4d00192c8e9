/*
 * A stateless singleton usable as a Kotlin click handler; the button index is ignored.
 */
package ui.route

import android.content.DialogInterface

/**
 * Cancel of the destination address dialog: closes it and saves nothing.
 */
object CancelEndAddressAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
