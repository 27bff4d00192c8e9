/*
 * Handles a click by opening the system screen where this app is granted permission to draw over
 * other apps. The package name is read from the fragment's activity at click time, so the listener
 * holds only the fragment.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miderel.fakegps.ui.dashboard.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionRequestListener implements View.OnClickListener {
  public final DashboardFragment fragment;

  public OverlayPermissionRequestListener(DashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // requireActivity throws IllegalStateException when the fragment is not attached, so a click
    // after detach fails here.
    Activity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    // Opens the system overlay permission screen on this app's own entry.
    Uri uri = Uri.parse("package:" + activity.getApplicationContext().getPackageName());
    activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri));
  }
}
