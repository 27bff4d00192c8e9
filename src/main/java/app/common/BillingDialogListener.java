/*
 * A two-argument callback for a dialog button. Given the dialog and the pressed button, it starts
 * BillingActivity from the stored fragment's activity and then dismisses the dialog. It never
 * reads the button argument.
 */
package app.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.miderel.fakegps.ui.dashboard.BillingActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Dialog button action that opens the billing screen.
 */
public final class BillingDialogListener extends Lambda implements Function2 {
    public final AdFragment fragment;

    public BillingDialogListener(AdFragment f) {
        super(2);
        fragment = f;
    }

    @Override
    public Object invoke(Object dlg, Object which) {
        DialogInterface dialog = (DialogInterface) dlg;
        Intrinsics.checkNotNullParameter(dialog, "dlg");

        // requireActivity throws if the fragment is not attached, so in that case dismiss is never
        // reached and the dialog stays open.
        fragment.startActivity(new Intent(fragment.requireActivity(), BillingActivity.class));
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
