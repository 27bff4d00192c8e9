package app.fixedlocation;

import android.content.DialogInterface;

import app.jvm.LambdaBase;

import app.function.DialogCallback2;

import kotlin.jvm.internal.Intrinsics;

import app.core.FixedMarkerResult;

/**
 * Dialog button callback that only closes its dialog. The clicked button index is ignored.
 */
public final class DismissAlert extends LambdaBase implements DialogCallback2 {
    public static final DismissAlert instance = new DismissAlert();

    public DismissAlert() {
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
