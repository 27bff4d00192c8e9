package app.dashboard.handlers;

import android.content.DialogInterface;

import com.miderel.fakegps.ui.dashboard.BillingActivity;

import g1.p_2;
import h1.h_2;
import w1.j_2;
import y0.i_2;

/**
 * Two-argument dialog button callback; the billing activity is finished before the dialog is
 * dismissed.
 */
public final class FinishBillingDialogAction extends h_2 implements p_2 {
  public final BillingActivity activity;

  public FinishBillingDialogAction(BillingActivity activity) {
    super(2);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object dialog, Object which) {
    final DialogInterface dlg = (DialogInterface) dialog;
    j_2.f(dlg, "dlg");
    activity.finish();
    dlg.dismiss();
    return i_2.a;
  }
}
