/*
 * Dialog button callback that takes a dialog and a button value, rejects a null dialog, dismisses
 * it and returns Unit; the button value is ignored.
 */
package app.binding;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DismissDialogAction extends Lambda implements Function2 {
    /**
     * One shared stateless instance, so callers need not allocate a new one for each dialog.
     */
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public DismissDialogAction() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
