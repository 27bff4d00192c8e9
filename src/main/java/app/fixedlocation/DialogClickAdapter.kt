/*
 * Lets a Kotlin function serve as an OnClickListener. The action's result is discarded, so the
 * action may return anything.
 */
package app.fixedlocation

import android.content.DialogInterface

/**
 * Hands a dialog button click to a two-argument action (dialog, button). kind tells the callers'
 * adapters apart and changes nothing.
 */
class DialogClickAdapter @JvmOverloads constructor(
    private val action: (DialogInterface, Int) -> Any?,
    private val kind: Int = 0
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action(dialog, which)
    }
}
