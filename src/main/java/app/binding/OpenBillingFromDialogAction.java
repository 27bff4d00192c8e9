/*
 * Dialog button callback: it launches the billing activity through the joystick fragment,
 * dismisses the dialog and returns Unit, ignoring the button value.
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

public final class OpenBillingFromDialogAction extends Lambda implements Function2 {
    public final JoystickModeFragment fragment;

    public OpenBillingFromDialogAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        // The fragment has to be attached to an activity at click time, because requireActivity
        // provides the intent's context; the launch happens before dismiss.
        this.fragment.startActivity(new Intent(this.fragment.requireActivity(), BillingActivity.class));
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
