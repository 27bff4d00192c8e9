package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Slots: 1 image, 2 error text, 3 cancel, 4 start over. Slot 0 is the root card.
 */
public class ErrorBinding extends ButtonsBindingBase {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts nonzero so the binding counts as pending until executeBindings first runs.
     */
    public long pendingFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.imageView, 1);
        viewIdMap.put(R.id.error_text, 2);
        viewIdMap.put(R.id.cancel_btn, 3);
        viewIdMap.put(R.id.start_over_btn, 4);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // This layout has no variables. Every id is reported as handled.
        return true;
    }

    public ErrorBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots: the root at 0 plus the four mapped views at 1 to 4.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    // Takes the views already mapped from the layout, indexed as in viewIdMap
    private ErrorBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed as 3 cancel, 2 error text, 1 image, 4 start over. These must stay in
        // line with viewIdMap.
        super(dataBindingComponent, view, 0, (MaterialButton) bindings[3], (TextView) bindings[2], (AppCompatImageView) bindings[1], (MaterialButton) bindings[4]);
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
