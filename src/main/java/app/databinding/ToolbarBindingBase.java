package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The field order differs from the constructor order. Fields are set by name, so reordering the
 * declarations changes nothing.
 */
public abstract class ToolbarBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialButton closeButton;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * iconView is accepted but not stored, so it cannot be reached through this binding.
     */
    public ToolbarBindingBase(Object bindingComponent, View view, int localFieldCount, MaterialToolbar toolbar, AppCompatImageView iconView, MaterialButton closeButton, MaterialCardView cardView, TextView descriptionText) {
        super(bindingComponent, view, localFieldCount);
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
    }
}
