package app.binding;

import android.content.DialogInterface;
import android.content.Intent;

import checks.NullChecks;
import com.miderel.fakegps.ui.dashboard.BillingActivity;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class OpenBillingAction extends LambdaBase implements DialogCallback2 {
    public final JoystickModeFragment fragment;

    public OpenBillingAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        NullChecks.notNullParameter(dialogInterface, "dlg");
        // requireActivity throws if the fragment is detached. The billing screen starts before the
        // dialog closes.
        this.fragment.startActivity(new Intent(this.fragment.requireActivity(), BillingActivity.class));
        dialogInterface.dismiss();
        return FixedMarkerResult.INSTANCE;
    }
}
