package ui.route;

import android.content.DialogInterface;

import com.miderel.fakegps.ui.route.RouteModeFragment;

public final
class RouteModeDialogHandler extends h1.h_2 implements g1.p_2 {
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
        w1.j_2.f(dialogInterface, "dlg");
        // Calls showRouteUnlock with 2 before dismissing. The button index is ignored.
        this.fragment.showRouteUnlock(2);
        dialogInterface.dismiss();
        return y0.i_2.a;
    }
}
