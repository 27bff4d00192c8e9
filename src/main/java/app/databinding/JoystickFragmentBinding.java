/*
 * Declares the abstract base binding for a route-style layout. It keeps fourteen of the views it
 * is given as public final fields and holds a bindable RouteModeViewModel. The constructor passes
 * the component, root and local field count to ViewDataBinding and stores each kept view under
 * this class's own field name. A subclass supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ui.route.RouteModeViewModel;

public abstract class JoystickFragmentBinding extends ViewDataBinding {
    /**
     * Read by subclass rebinds; it stays null until setViewModel is called.
     */
    @Bindable
    public RouteModeViewModel mViewModel;
    @NonNull
    public final LinearLayout adLayoutBanner;
    @NonNull
    public final LinearLayout adLayoutNative;
    @NonNull
    public final MaterialCardView headerCard;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout routeCoordinator;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final RecyclerView routeList;
    @NonNull
    public final TextView routeEndAddress;
    @NonNull
    public final View routeMoveType;
    @NonNull
    public final TextView routeStartAddress;
    @NonNull
    public final Chip routeServiceChip;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Views arrive by position, so a subclass must pass all 21 of them in exactly this order.
     */
    public JoystickFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout adLayoutBanner, LinearLayout adLayoutNative, ConstraintLayout constraintLayout
        , MaterialCardView headerCard, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout
        , CoordinatorLayout coordinatorLayout, View dividerTop, FloatingActionButton fab
        , RecyclerView recyclerView, MaterialCardView listCard, NestedScrollView nestedScrollView
        , TextView headerText, MaterialCardView infoCard, View dividerMiddle, TextView subtitleText
        , Chip serviceChip, View dividerBottom, Toolbar toolbar, MaterialCardView optionsCard
        , TextView labelText) {
        // _localFieldCount tells ViewDataBinding how many observed slots to allocate for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayoutBanner = adLayoutBanner;
        this.adLayoutNative = adLayoutNative;
        this.headerCard = headerCard;
        this.appBar = appBar;
        // Several fields take a different name from their parameter; this one and the three
        // address and move-type fields below are matched by position, not by name.
        this.routeCoordinator = coordinatorLayout;
        this.dividerTop = dividerTop;
        this.fab = fab;
        this.routeList = recyclerView;
        this.routeEndAddress = headerText;
        // routeMoveType is typed as a plain View and takes the parameter named dividerMiddle.
        this.routeMoveType = dividerMiddle;
        this.routeStartAddress = subtitleText;
        this.routeServiceChip = serviceChip;
        this.dividerBottom = dividerBottom;
        this.toolbar = toolbar;
    }
    /**
     * Each subclass decides how a new model marks the binding dirty and triggers a rebind.
     */
    public abstract void setViewModel(@Nullable RouteModeViewModel viewModel);
}
