/*
 * Holds the views of the fixed-location map screen that code outside the binding reads: the
 * toolbar, the two ad frames, the map anchor view, and the address, latitude and longitude texts
 * with their cards. A concrete subclass builds the view array and passes it to the constructor. It
 * also implements setViewModel to store the FixedLocationViewModel and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import app.fixedlocation.FixedLocationViewModel;

public abstract class FixedMapBaseBinding extends ViewDataBinding {
  /**
   * Bindable view model. It is not final, so it starts null and is written by the subclass's
   * setViewModel, which later bindings read on each rebind.
   */
  @Bindable
  public FixedLocationViewModel viewModel;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final TextView fixedSelectedAddress;

  @NonNull
  public final TextView fixedSelectedLatitude;

  @NonNull
  public final MaterialCardView fixedSelectedLatitudeCard;

  @NonNull
  public final TextView fixedSelectedLongitude;

  @NonNull
  public final MaterialCardView fixedSelectedLongitudeCard;

  @NonNull
  public final Toolbar fixedShowToolbar;

  @NonNull
  public final View mapAnchorToBottomCard;

  @NonNull
  public final FrameLayout nativeAdFrame;

  /**
   * Receives every view the layout names, but only the nine assigned below keep a field.
   * adWrapper, bottomMessageCard, fixedMap, fixedSelectedAddressLayout, textView and title are
   * received and not stored.
   */
  public FixedMapBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adWrapper, FrameLayout bannerAdFrame, LinearLayout bottomMessageCard,
      FragmentContainerView fixedMap, LinearLayout fixedSelectedAddressLayout,
      TextView fixedSelectedAddress, TextView fixedSelectedLatitude,
      MaterialCardView fixedSelectedLatitudeCard, TextView fixedSelectedLongitude,
      MaterialCardView fixedSelectedLongitudeCard, Toolbar fixedShowToolbar,
      View mapAnchorToBottomCard, FrameLayout nativeAdFrame, TextView textView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdFrame = bannerAdFrame;
    this.fixedSelectedAddress = fixedSelectedAddress;
    this.fixedSelectedLatitude = fixedSelectedLatitude;
    this.fixedSelectedLatitudeCard = fixedSelectedLatitudeCard;
    this.fixedSelectedLongitude = fixedSelectedLongitude;
    this.fixedSelectedLongitudeCard = fixedSelectedLongitudeCard;
    this.fixedShowToolbar = fixedShowToolbar;
    this.mapAnchorToBottomCard = mapAnchorToBottomCard;
    this.nativeAdFrame = nativeAdFrame;
  }

  public abstract void setViewModel(@Nullable FixedLocationViewModel viewModel);
}
