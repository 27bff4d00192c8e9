/*
 * Positive-button handler for the longitude entry dialog. It reads the text field and accepts the
 * text only when it parses as a number from -180 to 180, then launches a coroutine in the view
 * model's scope to store the new longitude. Any other input shows a non-cancelable error dialog
 * with a single OK button. The input dialog is dismissed in both cases.
 */
package app.fixedlocation;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ui.fixed.ShowFixedLocationActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.location3.UiHelper.DismissListener;


import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LongitudeInputDialog extends Lambda implements Function2 {
    @Override
    public Object invoke(Object dialogArg, Object which) {
        DialogInterface dlg = (DialogInterface) dialogArg;
        Intrinsics.checkNotNullParameter(dlg, "dlg");
        boolean isValid = false;
        // Parse failures and out-of-range values both leave isValid false: "181" parses but fails
        // the range check, "abc" throws and is swallowed, and "NaN" parses but fails both
        // comparisons.
        try {
            double longitude = Double.parseDouble(String.valueOf(this.inputField.getText()));
            if ((longitude >= -180.0) && (longitude <= 180.0)) {
                isValid = true;
            }

        } catch (NumberFormatException ignored) {
        }
        if (isValid) {
            FixedLocationViewModel viewModel = ShowFixedLocationActivity.requireViewModel(this.activity);
            // The text is parsed again; this cannot throw here because the same text already
            // parsed above.
            double longitude = Double.parseDouble(String.valueOf(this.inputField.getText()));
            // Launched in viewModel.scope, so the update is cancelled if the view model is cleared
            // before it finishes.
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateLongitudeCoroutine(viewModel, longitude, null));
        } else {
            String title = activity.getString(R.string.title_invalid_number);
            String message = this.activity.getString(R.string.invalid_longitude_message);
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.activity);
            dialogBuilder
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.btn_ok), DismissListener.INSTANCE);
            AlertDialog dialog = dialogBuilder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
            dialog.setTitle(title);
            dialog.show();
            // The error dialog is stored in the activity's lastDialog field.
            activity.lastDialog = dialog;
        }
        // Runs after either branch, so the input dialog closes even when the value is rejected and
        // the user has to reopen it to retry.
        dlg.dismiss();
        return Unit.INSTANCE;
    }

    public LongitudeInputDialog(ShowFixedLocationActivity activity, AppCompatEditText inputField) {
        // Arity 2 matches the (dialog, which) pair that invoke receives.
        super(2);
        this.activity = activity;
        this.inputField = inputField;
    }

    /**
     * Supplies the view model and strings and hosts the error dialog.
     */
    public final ShowFixedLocationActivity activity;

    /**
     * Its text is read only when the button is pressed, not when the handler is built.
     */
    public final AppCompatEditText inputField;
}
