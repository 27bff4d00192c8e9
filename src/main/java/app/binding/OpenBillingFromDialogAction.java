package app.binding;

import android.content.DialogInterface;
import android.content.Intent;

import checks.NullChecks;
import com.miderel.fakegps.ui.dashboard.BillingActivity;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class OpenBillingFromDialogAction extends LambdaBase implements DialogCallback2 {
    public final JoystickModeFragment fragment;

    public OpenBillingFromDialogAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        NullChecks.notNullParameter(dialogInterface, "dlg");
        // Uses the fragment's activity as context. requireActivity throws if the fragment is
        // detached. The dialog is dismissed after the start.
        this.fragment.startActivity(new Intent(this.fragment.requireActivity(), BillingActivity.class));
        dialogInterface.dismiss();
        return FixedMarkerResult.INSTANCE;
    }
}
