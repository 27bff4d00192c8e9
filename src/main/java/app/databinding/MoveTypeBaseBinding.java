/*
 * Holds the views and the bindable view model for a picker of walking, cycling and driving,
 * leaving the binding logic to a subclass. The constructor only stores the view references it
 * receives, after passing the root and the count of tracked observables to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MoveTypeBaseBinding extends ViewDataBinding {

   /**
    * Read by the subclass on every binding pass and when a click is handled. Assigning it directly
    * skips the dirty flag and the rebind that the subclass's setViewModel performs.
    */
   @Bindable
   public ui.route.RouteMoveTypeViewModel viewModel;
   

    @NonNull
    public final com.google.android.material.button.MaterialButton cancelButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton continueButton;
    @NonNull
    public final android.widget.TextView cyclingLabel;
    @NonNull
    public final android.widget.TextView drivingLabel;
    @NonNull
    public final android.widget.ImageView cyclingIcon;
    @NonNull
    public final android.widget.ImageView drivingIcon;
    @NonNull
    public final android.widget.ImageView walkingIcon;
    @NonNull
    public final android.widget.ImageView cyclingCheck;
    @NonNull
    public final android.widget.ImageView drivingCheck;
    @NonNull
    public final android.widget.ImageView walkingCheck;
    @NonNull
    public final android.widget.TextView walkingLabel;

    /**
     * Each view arrives already cast from the subclass's bindings array. The parameter order must
     * match the order in that super call, because several parameters share a type and a swap would
     * still compile.
     */
    public MoveTypeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton cancelButton
        , com.google.android.material.button.MaterialButton continueButton
        , android.widget.TextView cyclingLabel
        , android.widget.TextView drivingLabel
        , android.widget.ImageView cyclingIcon
        , android.widget.ImageView drivingIcon
        , android.widget.ImageView walkingIcon
        , android.widget.ImageView cyclingCheck
        , android.widget.ImageView drivingCheck
        , android.widget.ImageView walkingCheck
        , android.widget.TextView walkingLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.cyclingLabel = cyclingLabel;
        this.drivingLabel = drivingLabel;
        this.cyclingIcon = cyclingIcon;
        this.drivingIcon = drivingIcon;
        this.walkingIcon = walkingIcon;
        this.cyclingCheck = cyclingCheck;
        this.drivingCheck = drivingCheck;
        this.walkingCheck = walkingCheck;
        this.walkingLabel = walkingLabel;
    }

    /**
     * Implementations store the view model, flag it as changed and request a rebind.
     */
    public abstract void setViewModel(@Nullable ui.route.RouteMoveTypeViewModel ViewModel);
}
