/*
 * A dialog-button callback that starts a purchase. It finds the premium item in the billing view
 * model's current product list through BillingActivity.findPremiumSku, passes the result to
 * BillingActivity.launchBillingFlow, and then dismisses the dialog.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

import com.miderel.fakegps.ui.dashboard.BillingActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PurchaseDialogAction extends Lambda implements Function2 {
  public final BillingActivity activity;

  public PurchaseDialogAction(BillingActivity activity) {
    super(2);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object dialog, Object which) {
    final DialogInterface dlg = (DialogInterface) dialog;
    ((Number) which).intValue();
    Intrinsics.checkNotNullParameter(dlg, "dlg");
    BillingActivity activity = this.activity;
    BillingViewModel viewModel = activity.billingViewModel;
    if (viewModel == null) {
      // An activity whose billingViewModel was never assigned fails here with an
      // uninitialized-property exception, before any lookup happens.
      Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
      throw null;
    }
    // The products value may still be null if the repository has not emitted yet.
    final var productDetails = BillingActivity.findPremiumSku(activity, viewModel.products.getValue());
    BillingActivity.launchBillingFlow(activity, productDetails);
    dlg.dismiss();
    return Unit.INSTANCE;
  }
}
