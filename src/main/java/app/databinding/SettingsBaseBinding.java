/*
 * Holds the settings screen's toolbar, its settings container and the two ad frames for code
 * outside the binding. A subclass passes the views in and implements setViewModel for a
 * BillingViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.common.BillingViewModel;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final MaterialToolbar settingsToolbar;

  /**
   * Parameters follow the layout's view order, which the subclass must match; adWrapper and
   * scrollView2 are received but not stored.
   */
  public SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adWrapper, FrameLayout bannerAdFrame, FrameLayout nativeAdFrame,
      NestedScrollView scrollView2, FrameLayout settings, MaterialToolbar settingsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdFrame = bannerAdFrame;
    this.nativeAdFrame = nativeAdFrame;
    this.settings = settings;
    this.settingsToolbar = settingsToolbar;
  }

  public abstract void setViewModel(@Nullable BillingViewModel viewModel);
}
