/*
 * On click, decodes a fixed encoded address with AppUtils.decodeString and opens it with an
 * ACTION_VIEW intent, so any app registered for that address can show it.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miderel.fakegps.ui.dashboard.DashboardFragment;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalLinkClickListener implements View.OnClickListener {
  public final DashboardFragment fragment;

  public ExternalLinkClickListener(DashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // requireActivity throws IllegalStateException when the fragment is detached, so the intent is
    // only built while the fragment is attached.
    Activity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    Uri uri = Uri.parse(AppUtils.decodeString("aHR0cDovL2V2ZXp6b24uY29tL2Zha2VfZ3BzX2xvY2F0aW9uL3ByaXZhY3kuaHRtbA=="));
    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
  }
}
