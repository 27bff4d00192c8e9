package app.binding;

import android.content.DialogInterface;

import checks.NullChecks;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class DismissDialogOnlyAction extends LambdaBase implements DialogCallback2 {
    /**
     * Shared stateless instance. It only dismisses the dialog and ignores which button was
     * pressed.
     */
    public static final DismissDialogOnlyAction INSTANCE = new DismissDialogOnlyAction();

    public DismissDialogOnlyAction() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        NullChecks.notNullParameter(dialogInterface, "dlg");
        dialogInterface.dismiss();
        return FixedMarkerResult.INSTANCE;
    }
}
