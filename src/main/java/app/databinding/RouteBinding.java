/*
 * Declares the views and bindable values of a route item: the start and end icons, the route
 * title, the selected-location text, and the selection and list cards. It also holds a click
 * handler and the route path shown. The four setters, including the delete and show callbacks, are
 * left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.location2.RoutePath;
import ui.route.RouteAdapter;

public abstract class RouteBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectedLocationText;

  @NonNull
  public final View routeStartIcon;

  @NonNull
  public final View routeEndIcon;

  @NonNull
  public final MaterialCardView routeSelectedCard;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final View routeVisual;

  @NonNull
  public final View routeListCard;

  @Bindable
  public RouteAdapter.OnItemClickListener mHandler;

  @Bindable
  public RoutePath mViewModel;

  /**
   * Stores seven of the nine views passed in; constraintLayout and materialCardView are accepted
   * but not kept.
   */
  public RouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, TextView selectedLocationText, View routeStartIcon,
      View routeEndIcon, MaterialCardView routeSelectedCard, TextView routeTitle,
      View routeVisual, MaterialCardView materialCardView, View routeListCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedLocationText = selectedLocationText;
    this.routeStartIcon = routeStartIcon;
    this.routeEndIcon = routeEndIcon;
    this.routeSelectedCard = routeSelectedCard;
    this.routeTitle = routeTitle;
    this.routeVisual = routeVisual;
    this.routeListCard = routeListCard;
  }

  public abstract void setHandler(@Nullable RouteAdapter.OnItemClickListener handler);

  public abstract void setCallback(@Nullable RouteAdapter.OnItemDeleteListener callback);

  public abstract void setAddressCallback(@Nullable RouteAdapter.OnItemShowListener addressCallback);

  public abstract void setViewModel(@Nullable RoutePath viewModel);
}
