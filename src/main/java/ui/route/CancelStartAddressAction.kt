/*
 * The same stateless dismiss as CancelEndAddressAction, bound to the start address dialog.
 */
package ui.route

import android.content.DialogInterface

/**
 * Cancel of the start address dialog: closes it and saves nothing.
 */
object CancelStartAddressAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
