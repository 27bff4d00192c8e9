/*
 * Dialog button callback for the route mode screen. Given the dialog as its first argument, it
 * opens BillingActivity from the held fragment and then closes the dialog. The second argument is
 * ignored, and the result is always Unit, as the two-argument Kotlin function type requires.
 */
package ui.route;

import android.content.DialogInterface;
import android.content.Intent;

import com.miderel.fakegps.ui.dashboard.BillingActivity;
import com.miderel.fakegps.ui.route.RouteModeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class BillingDialogClickHandler extends Lambda implements Function2 {
    public final RouteModeFragment fragment;

    public
    BillingDialogClickHandler(RouteModeFragment routeModeFragment) {
        super(2);
        this.fragment = routeModeFragment;
    }

    @Override
    public
    Object invoke(Object o, Object o1) {
        DialogInterface dialogInterface = (DialogInterface) o;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        RouteModeFragment routeModeFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is no longer attached, and
        // then the dialog is not dismissed.
        routeModeFragment.startActivity(new Intent(routeModeFragment.requireActivity(), BillingActivity.class));
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
