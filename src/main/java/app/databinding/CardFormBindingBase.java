package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ui.route.AddRouteViewModel;

/**
 * Base binding whose layout variable is an AddRouteViewModel. Subclasses implement setViewModel to
 * store it and schedule a rebind.
 */
public abstract class CardFormBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final Chip moveModeChip;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ExtendedFloatingActionButton extendedFab;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LinearLayout bottomMessageCard;
    @NonNull
    public final LinearLayout searchBox;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatEditText searchEditText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ExtendedFloatingActionButton primaryFab;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    @Bindable
    public AddRouteViewModel viewModel;

    public abstract void setViewModel(@Nullable AddRouteViewModel viewModel);

    /**
     * Views are matched by position only. There are two ExtendedFloatingActionButtons, three
     * LinearLayouts and several TextViews, so a swap among them still compiles. fragmentContainer,
     * hintText and rootLayout are accepted but not stored.
     */
    public CardFormBindingBase(Object bindingComponent, View view, int localFieldCount, MaterialCardView cardView, LinearLayout headerLayout, ImageView imageView, ExtendedFloatingActionButton primaryFab, TextView titleText, FloatingActionButton fab, Chip chip, TextView subtitleText, FragmentContainerView fragmentContainer, ExtendedFloatingActionButton extendedFab, LinearLayout contentLayout, AppCompatEditText inputField, TextView messageText, LinearLayout footerLayout, TextView hintText, ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.searchBox = headerLayout;
        this.imageView = imageView;
        this.primaryFab = primaryFab;
        this.titleText = titleText;
        this.fab = fab;
        this.moveModeChip = chip;
        this.subtitleText = subtitleText;
        this.extendedFab = extendedFab;
        this.contentLayout = contentLayout;
        this.searchEditText = inputField;
        this.messageText = messageText;
        this.bottomMessageCard = footerLayout;
    }
}
