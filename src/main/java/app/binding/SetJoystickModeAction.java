package app.binding;

import android.content.DialogInterface;

import checks.NullChecks;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class SetJoystickModeAction extends LambdaBase implements DialogCallback2 {
    public final JoystickModeFragment fragment;

    public SetJoystickModeAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        NullChecks.notNullParameter(dialogInterface, "dlg");
        // Asks the fragment for a rewarded ad with argument 4, then closes the dialog.
        this.fragment.showRewardedAd(4);
        dialogInterface.dismiss();
        return FixedMarkerResult.INSTANCE;
    }
}
