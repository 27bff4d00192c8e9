package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Generic dialog button listener that simply dismisses the dialog.
 */
public final class DismissDialogListener extends Lambda implements Function2 {

    /**
     * Shared instance. It holds no state, so one object serves every dialog.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();

    public DismissDialogListener() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        // The button index is ignored, so every button just dismisses.
        DialogInterface dlg = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dlg, "dlg");
        dlg.dismiss();
        return Unit.INSTANCE;
    }

}
