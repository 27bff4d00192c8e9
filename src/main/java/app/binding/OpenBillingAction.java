/*
 * Dialog button callback that opens the billing screen from the joystick fragment, then dismisses
 * the dialog and returns Unit.
 */
package app.binding;

import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import com.miderel.fakegps.ui.dashboard.BillingActivity;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OpenBillingAction extends Lambda implements Function2 {
    public final JoystickModeFragment fragment;

    public OpenBillingAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        // requireActivity supplies the intent's context, so the fragment must be attached when the
        // button is pressed; the new screen is started before the dialog is dismissed.
        this.fragment.startActivity(new Intent(this.fragment.requireActivity(), BillingActivity.class));
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
