/*
 * Reacts to a click on an FAQ entry by passing the clicked view and the a10 answer text view from
 * the activity's binding to FaqActivity.revealPanel.
 */
package app.dashboard.handlers;

import android.view.View;
import android.widget.TextView;

import com.miderel.fakegps.ui.dashboard.FaqActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FaqItem10ClickListener implements View.OnClickListener {
  public final FaqActivity activity;

  public FaqItem10ClickListener(FaqActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    Intrinsics.checkNotNullExpressionValue(it, "it");
    // The binding is read on every click rather than cached, so the current binding is always
    // used.
    TextView textView = FaqActivity.getBinding(activity).a10;
    Intrinsics.checkNotNullExpressionValue(textView, "binding.a10");
    FaqActivity.revealPanel(activity, it, textView);
  }
}
