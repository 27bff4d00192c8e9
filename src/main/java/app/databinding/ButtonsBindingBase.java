package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Only the two buttons and the error text are kept. The image view passed in is not stored.
 */
public abstract class ButtonsBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final MaterialButton startOverButton;

    /**
     * Both buttons are MaterialButton, so swapping cancelButton and startOverButton still
     * compiles.
     */
    public ButtonsBindingBase(Object bindingComponent, View view, int localFieldCount, MaterialButton cancelButton, TextView errorText, AppCompatImageView imageView, MaterialButton startOverButton) {
        super(bindingComponent, view, localFieldCount);
        this.cancelButton = cancelButton;
        this.errorText = errorText;
        this.startOverButton = startOverButton;
    }
}
