/*
 * Binds the main activity layout, which has no bound expressions. It locates its views and tracks
 * a single full-rebind bit that executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.miderel.fakegps.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.dashboard.handlers.BillingViewModel;

public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        // Indexes 1 to 3 are found by view id; index 0 is the root content layout, the only view
        // whose tag is cleared.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.hiddenLayoutForBannerSizeCalculation, 1);
        sViewIds.put(R.id.nav_view, 2);
        sViewIds.put(R.id.nav_host_fragment, 3);
    }

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero LiveData slots, so nothing is registered and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (FragmentContainerView) bindings[3]
            , (BottomNavigationView) bindings[2]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the only dirty bit used here; hasPendingBindings stays true until executeBindings
     * runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 4 is accepted and reported as set even though setMainViewModel stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setMainViewModel((BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the layout binds nothing from the main view model
    @Override
    public void setMainViewModel(@Nullable BillingViewModel MainViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes no views. Its only effect is clearing the flags, after which hasPendingBindings
     * returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty bits: 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
