package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import app.dashboard.handlers.AppVersionViewModel;

/**
 * Base binding whose layout variable is an AppVersionViewModel. Subclasses implement setViewModel
 * to store it and schedule a rebind.
 */
public abstract class ScrollableBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardEight;
    @NonNull
    public final MaterialCardView cardFive;
    @NonNull
    public final MaterialCardView cardFour;
    @NonNull
    public final MaterialCardView cardOne;
    @NonNull
    public final MaterialCardView cardSeven;
    @NonNull
    public final MaterialCardView cardSix;
    @NonNull
    public final MaterialCardView cardThree;
    @NonNull
    public final MaterialCardView cardTwo;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout topLayout;

    @Bindable
    public AppVersionViewModel viewModel;

    public abstract void setViewModel(@Nullable AppVersionViewModel viewModel);

    /**
     * Views are matched by position only. The many consecutive MaterialCardView and TextView
     * parameters mean a swap still compiles. The content cards, headerLayout, appBarLayout,
     * collapsingToolbarLayout, scrollView, both hints and lastCard are accepted but not stored.
     */
    public ScrollableBindingBase(Object bindingComponent, View view, int localFieldCount, LinearLayout topLayout, LinearLayout bottomLayout, TextView titleText, LinearLayout headerLayout, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout, NestedScrollView scrollView, MaterialCardView cardOne, TextView subtitleText, MaterialCardView cardOneContent, Toolbar toolbar, TextView labelText, MaterialCardView cardTwo, MaterialCardView cardTwoContent, MaterialCardView cardThree, MaterialCardView cardThreeContent, MaterialCardView cardFour, MaterialCardView cardFourContent, TextView valueText, MaterialCardView cardFive, MaterialCardView cardFiveContent, MaterialCardView cardSix, TextView labelTwo, TextView labelTwoHint, MaterialCardView cardSeven, MaterialCardView cardSevenContent, MaterialCardView cardEight, MaterialCardView cardEightContent, TextView footerText, TextView footerHint, MaterialCardView lastCard) {
        super(bindingComponent, view, localFieldCount);
        // Only the views assigned here can be reached as fields. Every other parameter is dropped
        // after the super call.
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.coordinatorLayout = coordinatorLayout;
        this.cardOne = cardOne;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.labelText = labelText;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.valueText = valueText;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.labelTwo = labelTwo;
        this.cardSeven = cardSeven;
        this.cardEight = cardEight;
        this.footerText = footerText;
    }
}
