/*
 * Dialog-button callback, as a two-argument Kotlin function, that dismisses the dialog it is given
 * and ignores the button index; one shared instance is kept in a static field.
 */
package app.fixedlocation;

import android.content.DialogInterface;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class DismissDialog extends Lambda implements Function2 {
    public static final DismissDialog instance = new DismissDialog();

    public DismissDialog() {
        // Arity 2 matches the (dialog, which) pair that invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object dialogArg, Object which) {
        DialogInterface dlg = (DialogInterface) dialogArg;
        Intrinsics.checkNotNullParameter(dlg, "dlg");
        dlg.dismiss();
        return Unit.INSTANCE;
    }
}
