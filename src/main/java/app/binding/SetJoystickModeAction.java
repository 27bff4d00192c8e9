/*
 * Dialog button callback that asks the joystick fragment to show a rewarded ad with argument 4,
 * then dismisses the dialog and returns Unit.
 */
package app.binding;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SetJoystickModeAction extends Lambda implements Function2 {
    public final JoystickModeFragment fragment;

    public SetJoystickModeAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        // The button value is never read, so the same argument is passed whichever button triggers
        // this.
        this.fragment.showRewardedAd(4);
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
