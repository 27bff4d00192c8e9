package app.common;

import android.content.DialogInterface;

import checks.Intrinsics;

import functions.DialogCallback2;

import runtime.LambdaBase;

import values.FixedMarkerResult;

public final class CloseDialogListener extends LambdaBase implements DialogCallback2 {

    /**
     * Shared instance. Like DismissDialogListener, it holds no state and only dismisses.
     */
    public static final CloseDialogListener instance = new CloseDialogListener();

    public CloseDialogListener() {
        super(2);
    }

    /**
     * The button index is ignored, so every button just closes the dialog.
     */
    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dlg = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dlg, "dlg");
        dlg.dismiss();

        return FixedMarkerResult.INSTANCE;
    }
}
