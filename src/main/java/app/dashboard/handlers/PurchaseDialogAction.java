package app.dashboard.handlers;

import android.content.DialogInterface;

import com.miderel.fakegps.ui.dashboard.BillingActivity;

import g1.p_2;
import h1.h_2;
import w1.j_2;
import y0.i_2;

public final class PurchaseDialogAction extends h_2 implements p_2 {
  public final BillingActivity activity;

  public PurchaseDialogAction(BillingActivity activity) {
    super(2);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object dialog, Object which) {
    final DialogInterface dlg = (DialogInterface) dialog;
    ((Number) which).intValue();
    j_2.f(dlg, "dlg");
    BillingActivity activity = this.activity;
    BillingViewModel viewModel = activity.billingViewModel;
    // An unset view model ends in the NullPointerException below, and no billing flow is started.
    if (viewModel == null) {
      j_2.v("billingViewModel");
      throw null;
    }
    // The products value may still be null if the repository has not emitted yet.
    final var productDetails = BillingActivity.findPremiumSku(activity, viewModel.products.getValue());
    BillingActivity.launchBillingFlow(activity, productDetails);
    // The dialog is dismissed only after the launch call returns.
    dlg.dismiss();
    return i_2.a;
  }
}
