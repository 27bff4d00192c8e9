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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.ChangeJoystickStartingPointViewModel;

/**
 * Views of activity_change_joystick_starting_point and its bound ChangeJoystickStartingPointViewModel.
 * A subclass passes the views and implements setViewModel.
 */
public abstract class MapFragmentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView searchCard;
    @NonNull
    public final LinearLayout bottomMessageCard;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FragmentContainerView joystickMap;
    @NonNull
    public final FloatingActionButton locationFab;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ExtendedFloatingActionButton extendedFab;
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout searchBox;

    @Bindable
    public ChangeJoystickStartingPointViewModel viewModel;

    protected MapFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                 MaterialCardView searchCard, LinearLayout bottomMessageCard, ImageView iconView,
                                 FragmentContainerView joystickMap, FloatingActionButton locationFab, TextView hintText,
                                 ExtendedFloatingActionButton extendedFab, LinearLayout buttonsLayout,
                                 AppCompatEditText searchInput, TextView titleText, LinearLayout footerLayout,
                                 TextView title, ConstraintLayout searchBox) {
        super(bindingComponent, root, localFieldCount);
        this.searchCard = searchCard;
        this.bottomMessageCard = bottomMessageCard;
        this.iconView = iconView;
        this.joystickMap = joystickMap;
        this.locationFab = locationFab;
        this.hintText = hintText;
        this.extendedFab = extendedFab;
        this.buttonsLayout = buttonsLayout;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.title = title;
        this.searchBox = searchBox;
    }

    public abstract void setViewModel(@Nullable ChangeJoystickStartingPointViewModel viewModel);
}
