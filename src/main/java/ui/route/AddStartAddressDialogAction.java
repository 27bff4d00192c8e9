/*
 * The start-address twin of AddDestinationAddressDialogAction: the field's text is read once, a
 * blank one opens a non-cancelable error dialog, and any other text is handed to StartAddressSaver
 * on the view model's scope. An unset view model is checked for first, the saver is launched
 * without waiting, and the input dialog is dismissed either way.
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
 * Button handler for the add-address dialog. It takes the dialog and the pressed button index, and
 * the index is not used.
 */
public final
class AddStartAddressDialogAction extends Lambda implements Function2 {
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
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        // Captured once and passed on as this string, so the saver gets the text as it was at the
        // click.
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
            // create builds the dialog without showing it, so the title can be set before show.
            Intrinsics.checkNotNullExpressionValue(create, "dialogBuilder.create()");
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
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // launch returns at once and this method does not wait; save gets the continuation,
            // and the lambda's scope argument is unused.
            BuildersKt.launch(routeDetailViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StartAddressSaver(routeDetailViewModel, charSequence).save((kotlin.coroutines.Continuation) continuation));
        }
        // The input dialog is dismissed on both paths.
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
