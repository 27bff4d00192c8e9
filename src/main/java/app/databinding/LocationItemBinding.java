/*
 * Declares the views and bindable values a location list item exposes: the address text, the
 * selection card and its mark, plus the click handler and the location shown. Subclasses supply
 * the four setters and decide which of them have any effect.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.fixedlocation.LocationListAdapter;
import app.location2.FixedLocation;

public abstract class LocationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView fixedAddress;

  @NonNull
  public final MaterialCardView selectedMarkCard;

  @NonNull
  public final View selectedMark;

  @Bindable
  public LocationListAdapter.ItemClickListener mHandler;

  @Bindable
  public FixedLocation mLocation;

  /**
   * Keeps three of the four views passed in; the card given as materialCardView is not stored.
   */
  public LocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fixedAddress, MaterialCardView selectedMarkCard,
      MaterialCardView materialCardView, View selectedMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fixedAddress = fixedAddress;
    this.selectedMarkCard = selectedMarkCard;
    this.selectedMark = selectedMark;
  }

  public abstract void setHandler(@Nullable LocationListAdapter.ItemClickListener handler);

  public abstract void setAddressCallback(@Nullable LocationListAdapter.SwipeShowMapListener addressCallback);

  public abstract void setLocation(@Nullable FixedLocation location);

  public abstract void setMarkCallback(@Nullable LocationListAdapter.SwipeDeleteListener markCallback);
}
