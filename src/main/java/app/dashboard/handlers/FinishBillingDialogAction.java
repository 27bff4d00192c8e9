/*
 * A dialog-button callback that finishes the billing activity and then dismisses the dialog,
 * ignoring which button fired.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

import com.miderel.fakegps.ui.dashboard.BillingActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FinishBillingDialogAction extends Lambda implements Function2 {
  public final BillingActivity activity;

  public FinishBillingDialogAction(BillingActivity activity) {
    super(2);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object dialog, Object which) {
    final DialogInterface dlg = (DialogInterface) dialog;
    Intrinsics.checkNotNullParameter(dlg, "dlg");
    // finish only schedules the activity's teardown, so the dialog can still be dismissed right
    // after it.
    activity.finish();
    dlg.dismiss();
    return Unit.INSTANCE;
  }
}
