/*
 * Holds the main screen's content layout and banner frame for callers. The navigation host and
 * bottom navigation view are taken in the constructor but not kept, and implementations supply
 * setMainViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.dashboard.handlers.BillingViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout bannerFrame;

  public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, FrameLayout bannerFrame, FragmentContainerView navHostFragment,
      BottomNavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.bannerFrame = bannerFrame;
  }

  public abstract void setMainViewModel(@Nullable BillingViewModel mainViewModel);
}
