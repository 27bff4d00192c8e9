package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class AbstractLottieBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton cancelAndCloseButton;

    /**
     * Of the views passed in, only cancelAndCloseButton is kept. The description, animation and
     * title views cannot be reached through this binding.
     */
    public AbstractLottieBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton cancelAndCloseButton, TextView descriptionText, LottieAnimationView animationView, TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.cancelAndCloseButton = cancelAndCloseButton;
    }
}
