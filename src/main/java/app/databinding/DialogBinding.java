/*
 * Declares the views of the mode description dialog that code reaches by field, plus the
 * ServiceModeViewModel variable the layout binds. A subclass locates the views and hands them to
 * the constructor, which stores each one in its field; setViewModel is left to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.mapui.ServiceModeViewModel;

/**
 * Base binding for dialog_mode_description: the close button and, for each mode card, its icon,
 * label and selection mark (titleText is the fixed card's label).
 */
public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView fixedIcon;
    @NonNull
    public final ImageView joystickIcon;
    @NonNull
    public final ImageView routeIcon;
    @NonNull
    public final TextView joystickLabel;
    @NonNull
    public final TextView routeLabel;
    @NonNull
    public final ImageView fixedCheck;
    @NonNull
    public final ImageView joystickCheck;
    @NonNull
    public final ImageView routeCheck;

    @Bindable
    public ServiceModeViewModel viewModel;

    /**
     * The parameter order must match what the subclass passes; swapping two views of the same
     * type, such as two icons, compiles but binds the wrong view.
     */
    public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton closeButton, TextView titleText, ImageView fixedIcon, ImageView joystickIcon,
            ImageView routeIcon, TextView joystickLabel, TextView routeLabel, ImageView fixedCheck,
            ImageView joystickCheck, ImageView routeCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.fixedIcon = fixedIcon;
        this.joystickIcon = joystickIcon;
        this.routeIcon = routeIcon;
        this.joystickLabel = joystickLabel;
        this.routeLabel = routeLabel;
        this.fixedCheck = fixedCheck;
        this.joystickCheck = joystickCheck;
        this.routeCheck = routeCheck;
    }

    /**
     * Each subclass decides how a new model is stored and when the views are rebound.
     */
    public abstract void setViewModel(@Nullable ServiceModeViewModel viewModel);
}
