/*
 * Holds the views of the route display screen that other code reads: the toolbar, the banner and
 * native ad frames, the bottom message card, the map anchor, the start, end and move-type icons,
 * and the two address texts. A subclass supplies the views to the constructor. It also implements
 * setViewModel for the RouteDetailViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import ui.route.RouteDetailViewModel;

public abstract class RouteShowBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final LinearLayout bottomMessageCard;

  @NonNull
  public final View mapAnchorToBottomCard;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final View routeEndIcon;

  @NonNull
  public final TextView routeSelectedEndAddress;

  @NonNull
  public final View routeSelectedMoveTypeIc;

  @NonNull
  public final TextView routeSelectedStartAddress;

  @NonNull
  public final Toolbar routeShowToolbar;

  @NonNull
  public final View routeStartIcon;

  /**
   * Receives the layout's views in a fixed order. adWrapper, constraintLayout, routeMap,
   * routeVisual, textView and title are not stored, so only the ten assigned views are reachable
   * through this class.
   */
  public RouteShowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adWrapper, FrameLayout bannerAdFrame, LinearLayout bottomMessageCard,
      ConstraintLayout constraintLayout, View mapAnchorToBottomCard, FrameLayout nativeAdFrame,
      View routeEndIcon, FragmentContainerView routeMap, TextView routeSelectedEndAddress,
      View routeSelectedMoveTypeIc, TextView routeSelectedStartAddress, Toolbar routeShowToolbar,
      View routeStartIcon, MaterialCardView routeVisual, TextView textView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdFrame = bannerAdFrame;
    this.bottomMessageCard = bottomMessageCard;
    this.mapAnchorToBottomCard = mapAnchorToBottomCard;
    this.nativeAdFrame = nativeAdFrame;
    this.routeEndIcon = routeEndIcon;
    this.routeSelectedEndAddress = routeSelectedEndAddress;
    this.routeSelectedMoveTypeIc = routeSelectedMoveTypeIc;
    this.routeSelectedStartAddress = routeSelectedStartAddress;
    this.routeShowToolbar = routeShowToolbar;
    this.routeStartIcon = routeStartIcon;
  }

  public abstract void setViewModel(@Nullable RouteDetailViewModel viewModel);
}
