/*
 * On click, shows a two-button dialog asking whether the user enjoys the app. It is built from
 * string resources, with PositiveRateAction and NegativeRateAction as the button handlers. The
 * negative handler gets a holder that is filled in only after the dialog exists, and the fragment
 * keeps the dialog as well.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ui.dashboard.DashboardFragment;

import app.location3.NegativeRateAction;
import app.location3.PositiveRateAction;
import app.location3.UiHelper;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class RateDialogClickListener implements View.OnClickListener {
  public final DashboardFragment fragment;

  public RateDialogClickListener(DashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Activity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    // The holder lets NegativeRateAction reach a dialog that does not exist yet when the action is
    // built. Its element stays null until showTwoButtonDialog returns and the result is assigned
    // below.
    Ref.ObjectRef<AlertDialog> dialogHolder = new Ref.ObjectRef<>();
    final PositiveRateAction yes = new PositiveRateAction(activity);
    NegativeRateAction no = new NegativeRateAction(activity, dialogHolder);
    final String title = activity.getString(R.string.rate);
    String message = activity.getString(R.string.rate_enjoying_question);
    Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.str\u2026g.rate_enjoying_question)");
    String positiveText = activity.getString(R.string.btn_yes);
    Intrinsics.checkNotNullExpressionValue(positiveText, "activity.getString(R.string.btn_yes)");
    String negativeText = activity.getString(R.string.btn_not_really);
    Intrinsics.checkNotNullExpressionValue(negativeText, "activity.getString(R.string.btn_not_really)");
    final AlertDialog dlg = UiHelper.showTwoButtonDialog(activity, title, message, positiveText, negativeText, yes, no);
    dialogHolder.element = dlg;
    // The fragment keeps its own reference to the dialog it has shown.
    fragment.dialog = dlg;
  }
}
