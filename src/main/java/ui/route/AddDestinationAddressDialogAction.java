/*
 * Invoked with the input dialog and a second argument it never reads, it reads the address field
 * once and takes one of two paths. A blank text builds a non-cancelable error dialog, shows it and
 * stores it in the activity's editDialog. Any other text starts UpdateEndAddressCoroutine with
 * that text on the view model's scope. The input dialog is dismissed either way.
 */
package ui.route;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ui.route.ShowRouteActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.location3.UiHelper.DismissListener;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Save of the destination address dialog, the counterpart of AddStartAddressDialogAction: a blank
 * text gets the invalid-address dialog, any other text is saved as the route's end address.
 */
public final
class AddDestinationAddressDialogAction extends Lambda implements Function2 {
    public final ShowRouteActivity activity;
    public final AppCompatEditText addressInput;

    public
    AddDestinationAddressDialogAction(ShowRouteActivity activity, AppCompatEditText addressInput) {
        super(2);
        this.activity = activity;
        this.addressInput = addressInput;
    }

    @Override
    public
    Object invoke(Object o, Object o2) {
        DialogInterface dialogInterface = (DialogInterface) o;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        // isBlank also treats a text of only spaces as blank, so it gets the error dialog too.
        String charSequence = String.valueOf(this.addressInput.getText());
        if (kotlin.text.StringsKt.isBlank(charSequence)) {
            ShowRouteActivity showRouteActivity = this.activity;
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(showRouteActivity);
            // setCancelable(false) leaves OK as the only way out of the error dialog.
            materialAlertDialogBuilder.setMessage(showRouteActivity.getString(R.string.invalid_address_message)).setCancelable(false).setPositiveButton(showRouteActivity.getString(R.string.btn_ok), DismissListener.INSTANCE);
            AlertDialog create = materialAlertDialogBuilder.create();
            create.setTitle(showRouteActivity.getString(R.string.title_address));
            create.show();
            showRouteActivity.editDialog = create;
        } else {
            RouteDetailViewModel routeDetailViewModel = this.activity.viewModel;
            // The text is captured now; the save runs on the view model's scope and this method
            // does not wait for it.
            BuildersKt.launch(routeDetailViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateEndAddressCoroutine(routeDetailViewModel, charSequence).run((kotlin.coroutines.Continuation) continuation));
        }
        // Dismissed on both paths, so on a blank text the error dialog is left showing alone.
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
