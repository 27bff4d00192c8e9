/*
 * Dialog button callback that sends the user to the system screen where this app can be granted
 * the permission to draw over other apps. The screen is targeted with a package: URI that names
 * the app's own package, and it is started with a request code, so the outcome comes back to the
 * fragment's activity-result callback.
 */
package app.binding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import com.miderel.fakegps.ui.joystick.JoystickModeFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OverlayPermissionAction extends Lambda implements Function2 {
    public final JoystickModeFragment fragment;

    public OverlayPermissionAction(JoystickModeFragment joystickModeFragment) {
        super(2);
        this.fragment = joystickModeFragment;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        StringBuilder builder = new StringBuilder("package:");
        Activity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "requireActivity().applicationContext");
        // The URI takes the form package:<application id>, which points the settings screen at
        // this app in particular.
        builder.append(applicationContext.getPackageName());
        Uri uri = Uri.parse(builder.toString());
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
        // request code of the overlay permission screen
        this.fragment.startActivityForResult(intent, 9266);
        // Unlike the other dialog actions here, this callback does not dismiss the dialog.
        return Unit.INSTANCE;
    }
}
