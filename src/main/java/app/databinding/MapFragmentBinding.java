/*
 * Holds the views of the screen that changes the joystick starting point: a map container, a
 * search box with its input, clear button and suggestion row, a save button, a map type button, a
 * back card and two title texts. A subclass finds these views and passes them in constructor
 * order, and the constructor stores each one in the final field of the same name. The bound
 * ChangeJoystickStartingPointViewModel lives in a public @Bindable field, which
 * StartingPointMapSearchBinding reads on every binding pass and in its click and text callbacks.
 */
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
    public final MaterialCardView backButton;
    @NonNull
    public final LinearLayout bottomMessageCard;
    @NonNull
    public final ImageView searchClearButton;
    @NonNull
    public final FragmentContainerView joystickMap;
    @NonNull
    public final FloatingActionButton mapTypeFab;
    @NonNull
    public final TextView suggestionText;
    @NonNull
    public final ExtendedFloatingActionButton saveFab;
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout suggestionLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout searchBox;

    /**
     * Unlike the view fields this one is mutable, and it stays null until a view model is set.
     */
    @Bindable
    public ChangeJoystickStartingPointViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many LiveData slots the subclass will register;
     * StartingPointMapSearchBinding passes 6, one for each slot in its onFieldChange.
     */
    protected MapFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                 MaterialCardView backButton, LinearLayout bottomMessageCard, ImageView searchClearButton,
                                 FragmentContainerView joystickMap, FloatingActionButton mapTypeFab, TextView suggestionText,
                                 ExtendedFloatingActionButton saveFab, LinearLayout buttonsLayout,
                                 AppCompatEditText searchInput, TextView titleText, LinearLayout suggestionLayout,
                                 TextView title, ConstraintLayout searchBox) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.bottomMessageCard = bottomMessageCard;
        this.searchClearButton = searchClearButton;
        this.joystickMap = joystickMap;
        this.mapTypeFab = mapTypeFab;
        this.suggestionText = suggestionText;
        this.saveFab = saveFab;
        this.buttonsLayout = buttonsLayout;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.suggestionLayout = suggestionLayout;
        this.title = title;
        this.searchBox = searchBox;
    }

    public abstract void setViewModel(@Nullable ChangeJoystickStartingPointViewModel viewModel);
}
