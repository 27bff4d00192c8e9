package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.loader.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class LottieBinding extends AbstractLottieBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts nonzero so the binding counts as pending until executeBindings first runs.
     */
    public long pendingFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // This R is androidx.loader.R, so the title id comes from that library. The other three
        // entries use the app's R explicitly.
        sparseIntArray.put(R.id.title, 1);
        viewIdMap.put(com.miderel.fakegps.R.id.lottieAnimationView, 2);
        viewIdMap.put(com.miderel.fakegps.R.id.description, 3);
        viewIdMap.put(com.miderel.fakegps.R.id.cancel_and_close_btn, 4);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // This layout has no variables. Every id is reported as handled.
        return true;
    }

    public LottieBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots: the root at 0 plus the four mapped views at 1 to 4.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    // Takes the views already mapped from the layout, indexed as in viewIdMap
    private LottieBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed as 4 button, 3 description, 2 animation, 1 title. These must stay in
        // line with viewIdMap.
        super(dataBindingComponent, view, 0, (MaterialButton) bindings[4], (TextView) bindings[3], (LottieAnimationView) bindings[2], (TextView) bindings[1]);
        ((MaterialCardView) bindings[0]).setTag((Object) null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so executing only clears the dirty flag.
            this.pendingFlags = 0;
        }
    }
}
