/*
 * Opens a store page in the app with package com.android.vending when that package is installed,
 * and otherwise shows the error_no_play_store toast. The same toast is shown when the package is
 * present but startActivity finds no activity that accepts the intent.
 */
package app.dashboard.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miderel.fakegps.R;
import com.miderel.fakegps.ui.dashboard.DashboardFragment;

import app.location3.UiHelper;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RateOnPlayStoreClickListener implements View.OnClickListener {
  public final DashboardFragment fragment;

  public RateOnPlayStoreClickListener(DashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    FragmentActivity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    try {
      boolean hasPlayStore = true;
      try {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is the only check used to detect the store app.
        activity.getPackageManager().getApplicationInfo("com.android.vending", 0);
      } catch (PackageManager.NameNotFoundException e) {
        hasPlayStore = false;
      }
      if (hasPlayStore) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(AppUtils.decodeString("aHR0cDovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2Rldj9pZD01NDI0OTM3NTcxODA0MTU2MTA3")));
        // Setting the package keeps other apps that handle the address from opening it. If that
        // package has no matching activity, startActivity throws ActivityNotFoundException and the
        // outer catch shows the toast.
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
      } else {
        String message = activity.getString(R.string.error_no_play_store);
        Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.string.error_no_play_store)");
        UiHelper.showToast(activity, message);
      }
    } catch (ActivityNotFoundException e) {
      String message = activity.getString(R.string.error_no_play_store);
      Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.string.error_no_play_store)");
      UiHelper.showToast(activity, message);
    }
  }
}
