/*
 * Holds the four views of fragment_fixed_mode and its FixedModeViewModel variable for a subclass.
 * The subclass passes the views to the constructor and implements setViewModel, which stores the
 * model in mViewModel; getViewModel reads it back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.fixedlocation.FixedModeViewModel;

/**
 * Base binding of fragment_fixed_mode: the app bar with its toolbar, the list of saved locations
 * and the add button. The layout variable is the FixedModeViewModel.
 */
public abstract class FixedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fixedFab;

  @NonNull
  public final RecyclerView fixedLocationsList;

  @NonNull
  public final Toolbar fixedToolbar;

  /**
   * Protected, so only subclasses write it; it stays null until setViewModel is called.
   */
  @Bindable
  protected FixedModeViewModel mViewModel;

  /**
   * Each view is stored in the field of the same name, so callers must pass them in this parameter
   * order.
   */
  protected FixedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FloatingActionButton fixedFab, RecyclerView fixedLocationsList,
      Toolbar fixedToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fixedFab = fixedFab;
    this.fixedLocationsList = fixedLocationsList;
    this.fixedToolbar = fixedToolbar;
  }

  public abstract void setViewModel(@Nullable FixedModeViewModel viewModel);

  /**
   * Returns null before any model is set, or after null has been set.
   */
  @Nullable
  public FixedModeViewModel getViewModel() {
    return mViewModel;
  }
}
