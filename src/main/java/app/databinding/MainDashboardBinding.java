/*
 * Holds the views of the joystick mode screen along with the JoystickModeViewModel bound to them.
 * A subclass finds the views and passes all of them in one long constructor call. The constructor
 * keeps twenty-two of them in final fields: the four move type cards with their indicator views,
 * the three size cards with theirs, the app bar, toolbar, floating action button, service chip and
 * the address, latitude and longitude texts. How a new view model reaches the views is left to the
 * subclass through the abstract setViewModel.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.JoystickModeViewModel;

/**
 * Views of fragment_joystick_mode and its bound JoystickModeViewModel. A subclass passes the views
 * and implements setViewModel; only the views that the binding or the fragment use get fields.
 */
public abstract class MainDashboardBinding extends ViewDataBinding {
    @Bindable
    public JoystickModeViewModel mViewModel;
    /**
     * Each move type and each size comes as a pair of a card and a separate indicator view, so
     * code that selects a card usually has to update its indicator as well.
     */
    @NonNull
    public final View cyclingIndicator;
    @NonNull
    public final MaterialCardView cyclingCard;
    @NonNull
    public final View drivingIndicator;
    @NonNull
    public final MaterialCardView drivingCard;
    @NonNull
    public final View flyingIndicator;
    @NonNull
    public final MaterialCardView flyingCard;
    @NonNull
    public final AppBarLayout joystickAppBar;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FloatingActionButton joystickFab;
    @NonNull
    public final TextView selectedAddressText;
    @NonNull
    public final TextView selectedLatitudeText;
    @NonNull
    public final TextView selectedLongitudeText;
    @NonNull
    public final Chip serviceChip;
    @NonNull
    public final Toolbar joystickToolbar;
    @NonNull
    public final View largeSizeIndicator;
    @NonNull
    public final MaterialCardView largeSizeCard;
    @NonNull
    public final View mediumSizeIndicator;
    @NonNull
    public final MaterialCardView mediumSizeCard;
    @NonNull
    public final View smallSizeIndicator;
    @NonNull
    public final MaterialCardView smallSizeCard;
    @NonNull
    public final View walkingIndicator;
    @NonNull
    public final MaterialCardView walkingCard;

    /**
     * The parameter order is the order in which the subclass passes its views, and
     * _localFieldCount goes to ViewDataBinding as the number of observed fields. The ad layouts,
     * the collapsing toolbar, the nested scroll view, the move type and size container cards, the
     * selected location, latitude and longitude cards, the address layout and the selected
     * location text are accepted here but not stored.
     */
    protected MainDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout adLayoutBanner, LinearLayout adLayoutNative, ConstraintLayout constraintLayout4
        , View cyclingIndicator, MaterialCardView cyclingCard, View drivingIndicator, MaterialCardView drivingCard
        , View flyingIndicator, MaterialCardView flyingCard, AppBarLayout joystickAppBar
        , CollapsingToolbarLayout joystickCollapsingToolbarLayout, CoordinatorLayout coordinatorLayout
        , FloatingActionButton joystickFab, MaterialCardView joystickJoystickSizeCard
        , MaterialCardView joystickMoveTypesCard, NestedScrollView joystickNestedScrollview
        , LinearLayout joystickSelectedAddressLayout, TextView selectedAddressText, TextView selectedLatitudeText
        , MaterialCardView joystickSelectedLatitudeCard, MaterialCardView joystickSelectedLocationCard
        , TextView selectedLongitudeText, MaterialCardView joystickSelectedLongitudeCard, Chip serviceChip
        , Toolbar joystickToolbar, View largeSizeIndicator, MaterialCardView largeSizeCard
        , View mediumSizeIndicator, MaterialCardView mediumSizeCard, MaterialCardView nativeAdCard
        , TextView selectedLocationText, View smallSizeIndicator, MaterialCardView smallSizeCard
        , View walkingIndicator, MaterialCardView walkingCard) {
        // ViewDataBinding keeps the root view and sizes its table of observed fields from
        // _localFieldCount before any view field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cyclingIndicator = cyclingIndicator;
        this.cyclingCard = cyclingCard;
        this.drivingIndicator = drivingIndicator;
        this.drivingCard = drivingCard;
        this.flyingIndicator = flyingIndicator;
        this.flyingCard = flyingCard;
        this.joystickAppBar = joystickAppBar;
        this.coordinatorLayout = coordinatorLayout;
        this.joystickFab = joystickFab;
        this.selectedAddressText = selectedAddressText;
        this.selectedLatitudeText = selectedLatitudeText;
        this.selectedLongitudeText = selectedLongitudeText;
        this.serviceChip = serviceChip;
        this.joystickToolbar = joystickToolbar;
        this.largeSizeIndicator = largeSizeIndicator;
        this.largeSizeCard = largeSizeCard;
        this.mediumSizeIndicator = mediumSizeIndicator;
        this.mediumSizeCard = mediumSizeCard;
        this.smallSizeIndicator = smallSizeIndicator;
        this.smallSizeCard = smallSizeCard;
        this.walkingIndicator = walkingIndicator;
        this.walkingCard = walkingCard;
    }

    public abstract void setViewModel(@Nullable JoystickModeViewModel viewModel);
}
