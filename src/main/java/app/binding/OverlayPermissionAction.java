package app.binding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import checks.NullChecks;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import functions.DialogCallback2;
import lambdas.LambdaBase;
import values.FixedMarkerResult;

public final class OverlayPermissionAction extends LambdaBase implements DialogCallback2 {
    public final JoystickModeFragment fragment;

    public OverlayPermissionAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        NullChecks.notNullParameter(dialogInterface, "<anonymous parameter 0>");
        // Builds a "package:" URI with the app's own package name, so the settings screen opens on
        // this app's overlay permission.
        StringBuilder builder = new StringBuilder("package:");
        Activity activity = this.fragment.requireActivity();
        NullChecks.notNullExpression(activity, "requireActivity()");
        Context applicationContext = activity.getApplicationContext();
        NullChecks.notNullExpression(applicationContext, "requireActivity().applicationContext");
        builder.append(applicationContext.getPackageName());
        Uri uri = Uri.parse(builder.toString());
        // The dialog is not dismissed here. The result comes back to the fragment with the request
        // code below.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
        // request code of the overlay permission screen
        this.fragment.startActivityForResult(intent, 9266);
        return FixedMarkerResult.INSTANCE;
    }
}
