package ui.route;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ui.route.ShowRouteActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.location3.UiHelper.DismissListener;

/**
 * Button handler for the add-address dialog. It takes the dialog and the pressed button index, and
 * the index is not used.
 */
public final
class AddStartAddressDialogAction extends h1.h_2 implements g1.p_2 {
    public final ShowRouteActivity activity;
    public final AppCompatEditText addressInput;

    public
    AddStartAddressDialogAction(ShowRouteActivity activity, AppCompatEditText addressInput) {
        super(2);
        this.activity = activity;
        this.addressInput = addressInput;
    }


    @Override
    public
    Object invoke(Object o, Object o2) {
        DialogInterface dialogInterface = (DialogInterface) o;
        w1.j_2.f(dialogInterface, "dlg");
        String charSequence = String.valueOf(this.addressInput.getText());
        // String.valueOf turns a null editor text into the string "null". A blank text gets an
        // invalid-address dialog and nothing is saved.
        if (kotlin.text.StringsKt.isBlank(charSequence)) {
            ShowRouteActivity showRouteActivity = this.activity;
            String string = showRouteActivity.getString(R.string.title_address);
            String string2 = this.activity.getString(R.string.invalid_address_message);
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(showRouteActivity);
            materialAlertDialogBuilder.setMessage(string2).setCancelable(false).setPositiveButton(showRouteActivity.getString(R.string.btn_ok), DismissListener.INSTANCE);
            AlertDialog create = materialAlertDialogBuilder.create();
            w1.j_2.e(create, "dialogBuilder.create()");
            create.setTitle(string);
            create.show();
            // The error dialog is stored on the activity so it can reach the dialog that is
            // showing.
            showRouteActivity.editDialog = create;
        } else {
            RouteDetailViewModel routeDetailViewModel = this.activity.viewModel;
            // If the activity's viewModel is unset, nothing is saved and this path ends in an
            // exception.
            if (routeDetailViewModel == null) {
                w1.j_2.v("viewModel");
                throw null;
            }
            app.coroutines.CoroutineLauncher.launch(routeDetailViewModel.scope, null, 0, (scope, continuation) -> new StartAddressSaver(routeDetailViewModel, charSequence).save((kotlin.coroutines.Continuation) continuation), 3, null);
        }
        // The input dialog is dismissed on both paths.
        dialogInterface.dismiss();
        return y0.i_2.a;
    }
}
