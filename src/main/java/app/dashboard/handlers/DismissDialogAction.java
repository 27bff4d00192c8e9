package app.dashboard.handlers;

import android.content.DialogInterface;

import g1.p_2;
import h1.h_2;
import w1.j_2;
import y0.i_2;

public final class DismissDialogAction extends h_2 implements p_2 {
  /**
   * Holds no state, so this one shared instance can serve every dialog.
   */
  public static final DismissDialogAction INSTANCE = new DismissDialogAction();

  public DismissDialogAction() {
    super(2);
  }

  @Override
  public Object invoke(Object dialog, Object which) {
    final DialogInterface dlg = (DialogInterface) dialog;
    j_2.f(dlg, "dlg");
    dlg.dismiss();
    return i_2.a;
  }
}
