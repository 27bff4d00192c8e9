/*
 * Binds activity_billing to ToolbarBindingBase by locating six views once and passing five of them
 * to the base. With no layout variables and no observed fields, the dirty flag is its only state:
 * the constructor sets it through invalidateAll, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.miderel.fakegps.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of activity_billing. The layout has no bound expressions: this binding only maps views
 * and clears its flags.
 */
public class BillingBindingImpl extends ToolbarBindingBase  {

    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        // Slot 0 is the root; slots 1 to 5 are looked up by id.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.billing_toolbar, 1);
        sViewIds.put(R.id.billing_icon, 2);
        sViewIds.put(R.id.billing_upgrade_button, 3);
        sViewIds.put(R.id.billing_warning_card, 4);
        sViewIds.put(R.id.billing_warning_text, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public BillingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots from the root, using sViewIds for slots 1 to 5;
        // null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIds));
    }
    private BillingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed; each cast throws ClassCastException if the
        // view in the layout has another type.
        super(bindingComponent, root, 0
            , (MaterialToolbar) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (MaterialButton) bindings[3]
            , (MaterialCardView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag by which mapBindings found the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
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
        // Every variable id is refused, so a caller gets false for any set attempt.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to write; clearing the flag makes hasPendingBindings return false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty bits: 0x1 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
