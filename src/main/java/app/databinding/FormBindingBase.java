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

import app.fixedlocation.AddFixedLocationViewModel;

/**
 * Base binding whose layout variable is an AddFixedLocationViewModel. Subclasses implement
 * setViewModel to store it and schedule a rebind.
 */
public abstract class FormBindingBase extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addFab;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatEditText inputField;
    @NonNull
    public final ExtendedFloatingActionButton saveFab;
    @NonNull
    public final TextView titleText;

    // The same views under the names that MapSearchBinding and AddFixedLocationOnMapActivity use.
    @NonNull
    public final ConstraintLayout searchBox;
    @NonNull
    public final AppCompatEditText searchEditText;
    @NonNull
    public final AppCompatEditText btnOpenMap;
    @NonNull
    public final LinearLayout bottomMessageCard;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ExtendedFloatingActionButton typeFilterButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout fixedLocationsPanelNew;
    @NonNull
    public final TextView zoomButtonContainer;

    /**
     * Starts null and changes only through setViewModel.
     */
    @Bindable
    public AddFixedLocationViewModel mViewModel;

    @Nullable
    public AddFixedLocationViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AddFixedLocationViewModel viewModel);

    /**
     * Views are matched by position only. Several parameters share a type, so swapping two still
     * compiles. fragmentContainer is accepted but not stored.
     */
    public FormBindingBase(Object bindingComponent, View view, int localFieldCount, MaterialCardView cardView, LinearLayout headerLayout, ImageView imageView, FragmentContainerView fragmentContainer, FloatingActionButton addFab, TextView titleText, ExtendedFloatingActionButton saveFab, LinearLayout footerLayout, AppCompatEditText inputField, TextView errorText, LinearLayout buttonLayout, TextView hintText, ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.addFab = addFab;
        this.titleText = titleText;
        this.saveFab = saveFab;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.errorText = errorText;
        this.buttonLayout = buttonLayout;
        this.searchBox = rootLayout;
        this.searchEditText = inputField;
        this.btnOpenMap = inputField;
        this.bottomMessageCard = headerLayout;
        this.backButton = imageView;
        this.typeFilterButton = saveFab;
        this.title = hintText;
        this.fixedLocationsPanelNew = footerLayout;
        this.zoomButtonContainer = titleText;
    }
}
