/*
 * Button handler for the address dialog. It reads the field at click time and launches the save in
 * the view model's scope without waiting, so the dialog closes before the write finishes.
 */
package app.fixedlocation

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import com.miderel.fakegps.ui.fixed.ShowFixedLocationActivity
import kotlinx.coroutines.launch

/**
 * Handles the address input dialog: the text is saved as the location's address, and the dialog
 * is dismissed.
 */
class AddressInputDialog(
        private val activity: ShowFixedLocationActivity,
        private val inputField: AppCompatEditText
) : (DialogInterface, Int) -> Unit {
    /**
     * which is never checked, so every button routed here saves.
     */
    override fun invoke(dlg: DialogInterface, which: Int) {
        val viewModel = ShowFixedLocationActivity.requireViewModel(activity)
        val address = inputField.text.toString()
        viewModel.scope.launch {
            UpdateAddressTask(viewModel, address).run()
        }
        dlg.dismiss()
    }
}
