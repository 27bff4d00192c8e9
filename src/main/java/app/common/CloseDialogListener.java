/*
 * Stateless dialog-button callback that dismisses whatever dialog it is given and returns Unit.
 * The shared instance lets callers reuse one object for every dialog.
 */
package app.common;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CloseDialogListener extends Lambda implements Function2 {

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
        // A null dialog fails here, before dismiss is attempted.
        Intrinsics.checkNotNullParameter(dlg, "dlg");
        dlg.dismiss();

        return Unit.INSTANCE;
    }
}
