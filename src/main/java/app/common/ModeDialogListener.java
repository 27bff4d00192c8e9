/*
 * Dialog-button callback bound to a fragment and a mode id. Pressing the button asks the fragment
 * to show a rewarded ad for that mode and then dismisses the dialog.
 */
package app.common;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ModeDialogListener extends Lambda implements Function2 {
    public final AdFragment fragment;
    /**
     * Captured at construction, so each dialog button can carry its own mode.
     */
    public final int modeId;

    public ModeDialogListener(AdFragment fragment, int modeId) {
        super(2);
        this.fragment = fragment;
        this.modeId = modeId;
    }

    @Override
    public Object invoke(Object dlg, Object which) {
        DialogInterface dialog = (DialogInterface) dlg;
        Intrinsics.checkNotNullParameter(dialog, "dlg");
        fragment.showRewardedAd(this.modeId);
        dialog.dismiss();
        return Unit.INSTANCE;
    }

}
