package app.fixedlocation;

import android.content.DialogInterface;

import app.jvm.LambdaBase;

import app.function.DialogCallback2;

import kotlin.jvm.internal.Intrinsics;

import app.core.FixedMarkerResult;

/**
 * Dialog button callback that only closes the dialog it was clicked on.
 */
public final class DismissDialog extends LambdaBase implements DialogCallback2 {
    public static final DismissDialog instance = new DismissDialog();

    public DismissDialog() {
        super(2);
    }

    @Override
    public Object invoke(Object dialogArg, Object which) {
        DialogInterface dlg = (DialogInterface) dialogArg;
        Intrinsics.checkNotNullParameter(dlg, "dlg");
        dlg.dismiss();
        return FixedMarkerResult.INSTANCE;
    }
}
