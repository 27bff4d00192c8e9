/*
 * Dialog button callback that fails on a null dialog, otherwise dismisses it and returns Unit,
 * whichever button value is passed in.
 */
package app.binding;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DismissDialogOnlyAction extends Lambda implements Function2 {
    /**
     * Shared singleton; the action holds no state, so one instance can serve every dialog.
     */
    public static final DismissDialogOnlyAction INSTANCE = new DismissDialogOnlyAction();

    public DismissDialogOnlyAction() {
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
