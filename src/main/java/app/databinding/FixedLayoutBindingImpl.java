/*
 * Wires the views of fragment_fixed_mode into FixedLayoutBinding and keeps only a dirty flag as
 * state. The constructor locates five views, passes four of them to the base and runs
 * invalidateAll. setViewModel stores the model and sets a bit, and executeBindings clears all bits
 * because nothing in the layout reads the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.fakegps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.fixedlocation.FixedModeViewModel;

/**
 * Binding of fragment_fixed_mode. The layout binds no expression: the fragment fills the list and
 * sets the listeners itself, so executeBindings has nothing to write.
 */
public class FixedLayoutBindingImpl extends FixedLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by its layout tag; the other views are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.fixed_toolbar, 2);
        sViewsWithIds.put(R.id.fixed_locations_list, 3);
        sViewsWithIds.put(R.id.fixed_fab, 4);
    }

    public FixedLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FixedLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 4, the fab, goes
        // second and slot 2, the toolbar, goes last.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and requestRebind then schedules a pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted; any other id returns false and leaves the binding unchanged.
        if (9 == variableId) {
            setViewModel((FixedModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FixedModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No rebind is requested here; the bit only keeps hasPendingBindings true until the
            // next executeBindings.
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing all bits is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty bits: 0x1 viewModel, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
