package app.binding;

import android.content.DialogInterface;

import checks.NullChecks;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class DismissDialogAction extends LambdaBase implements DialogCallback2 {
    /**
     * Shared stateless instance. It only closes the dialog, and the pressed button is ignored.
     */
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public DismissDialogAction() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        NullChecks.notNullParameter(dialogInterface, "dlg");
        dialogInterface.dismiss();
        // Always returns the same result object.
        return FixedMarkerResult.INSTANCE;
    }
}
