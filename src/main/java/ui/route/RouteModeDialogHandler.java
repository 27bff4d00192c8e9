/*
 * Dialog button callback that asks the held route mode fragment to show its route unlock prompt
 * with argument 2 and then closes the dialog given as the first argument. The second argument is
 * ignored, and Unit is returned.
 */
package ui.route;

import android.content.DialogInterface;

import com.miderel.fakegps.ui.route.RouteModeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class RouteModeDialogHandler extends Lambda implements Function2 {
    public final RouteModeFragment fragment;

    public
    RouteModeDialogHandler(RouteModeFragment routeModeFragment) {
        super(2);
        this.fragment = routeModeFragment;
    }

    @Override
    public
    Object invoke(Object o, Object o1) {
        DialogInterface dialogInterface = (DialogInterface) o;
        Intrinsics.checkNotNullParameter(dialogInterface, "dlg");
        this.fragment.showRouteUnlock(2);
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
