/*
 * Dialog button callback: after the null check on the dialog it calls dismiss and returns Unit,
 * never reading the second argument.
 */
package app.binding;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DismissDialogPlainAction extends Lambda implements Function2 {
    /**
     * Single reusable instance, since invoke depends only on its arguments and keeps no fields.
     */
    public static final DismissDialogPlainAction INSTANCE = new DismissDialogPlainAction();

    public DismissDialogPlainAction() {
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
