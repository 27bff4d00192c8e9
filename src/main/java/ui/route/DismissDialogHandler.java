package ui.route;

import android.content.DialogInterface;

/**
 * Has no state, so the shared instance can serve every dialog. It dismisses whichever button index
 * arrives.
 */
public final
class DismissDialogHandler extends h1.h_2 implements g1.p_2 {
    public final static
    DismissDialogHandler instance = new DismissDialogHandler();

    public
    DismissDialogHandler() {
        super(2);
    }

    @Override
    public
    Object invoke(Object o, Object o1) {
        DialogInterface dialogInterface = (DialogInterface) o;
        w1.j_2.f(dialogInterface, "dlg");
        dialogInterface.dismiss();
        return y0.i_2.a;
    }
}
