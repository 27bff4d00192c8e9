package app.binding;

import android.content.DialogInterface;

import checks.NullChecks;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class DismissDialogPlainAction extends LambdaBase implements DialogCallback2 {
    /**
     * Shared stateless instance. Dismissal is its only effect; the button index is ignored.
     */
    public static final DismissDialogPlainAction INSTANCE = new DismissDialogPlainAction();

    public DismissDialogPlainAction() {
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
