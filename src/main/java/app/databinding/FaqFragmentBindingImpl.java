/*
 * Wires a static FAQ screen into the data binding framework. A static table gives each of 35 views
 * a slot in the array that mapBindings fills. The private constructor passes those views to the
 * ActivityFaqBinding superclass in that class's own parameter order. The layout binds no
 * expressions and observes no LiveData, so a rebind does nothing except clear the dirty flags that
 * invalidateAll sets. setVariable accepts only variable id 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;

import app.common.BillingViewModel;

public class FaqFragmentBindingImpl extends ActivityFaqBinding  {

    /**
     * Maps layout view ids to slots in the bindings array. Slot 0 is the root, so the mapped slots
     * run 1 to 35 and the array needs 36 entries.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows the flags to 0x2.
     */
    public long mDirtyFlags = (long)(-1);

    static {
        sViewsWithIds.put(R.id.faq_toolbar, 1);
        sViewsWithIds.put(R.id.scrollView2, 2);
        sViewsWithIds.put(R.id.q1_card, 3);
        sViewsWithIds.put(R.id.q1, 4);
        sViewsWithIds.put(R.id.a1, 5);
        sViewsWithIds.put(R.id.q2_card, 6);
        sViewsWithIds.put(R.id.q2, 7);
        sViewsWithIds.put(R.id.a2, 8);
        sViewsWithIds.put(R.id.q3_card, 9);
        sViewsWithIds.put(R.id.q3, 10);
        sViewsWithIds.put(R.id.a3, 11);
        sViewsWithIds.put(R.id.native_ad_card, 12);
        sViewsWithIds.put(R.id.native_ad_frame, 13);
        sViewsWithIds.put(R.id.q4_card, 14);
        sViewsWithIds.put(R.id.q4, 15);
        sViewsWithIds.put(R.id.a4, 16);
        sViewsWithIds.put(R.id.q5_card, 17);
        sViewsWithIds.put(R.id.q5, 18);
        sViewsWithIds.put(R.id.a5, 19);
        sViewsWithIds.put(R.id.q6_card, 20);
        sViewsWithIds.put(R.id.q6, 21);
        sViewsWithIds.put(R.id.a6, 22);
        sViewsWithIds.put(R.id.q7_card, 23);
        sViewsWithIds.put(R.id.q7, 24);
        sViewsWithIds.put(R.id.a7, 25);
        sViewsWithIds.put(R.id.q8_card, 26);
        sViewsWithIds.put(R.id.q8, 27);
        sViewsWithIds.put(R.id.a8, 28);
        sViewsWithIds.put(R.id.q9_card, 29);
        sViewsWithIds.put(R.id.q9, 30);
        sViewsWithIds.put(R.id.a9, 31);
        sViewsWithIds.put(R.id.q10_card, 32);
        sViewsWithIds.put(R.id.q10, 33);
        sViewsWithIds.put(R.id.a10, 34);
        sViewsWithIds.put(R.id.banner_ad_frame, 35);
    }

    public FaqFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 36 passed here must stay one larger than the highest slot in sViewsWithIds, or
        // mapBindings has no room for the last view, the banner frame at slot 35.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
    }

    private FaqFragmentBindingImpl(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
        // The superclass takes its views in a different order from the slot numbers, so each
        // argument picks its slot by hand; the first is slot 5 and the toolbar is slot 1. Changing
        // the table or this list without the other hands views to the wrong fields or fails the
        // casts. The 0 tells the base class there are no observed local fields.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[31]
                , (android.widget.FrameLayout) bindings[35]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[33]
                , (com.google.android.material.card.MaterialCardView) bindings[32]
                , (com.google.android.material.card.MaterialCardView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (com.google.android.material.card.MaterialCardView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (com.google.android.material.card.MaterialCardView) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (com.google.android.material.card.MaterialCardView) bindings[14]
                , (android.widget.TextView) bindings[18]
                , (com.google.android.material.card.MaterialCardView) bindings[17]
                , (android.widget.TextView) bindings[21]
                , (com.google.android.material.card.MaterialCardView) bindings[20]
                , (android.widget.TextView) bindings[24]
                , (com.google.android.material.card.MaterialCardView) bindings[23]
                , (android.widget.TextView) bindings[27]
                , (com.google.android.material.card.MaterialCardView) bindings[26]
                , (android.widget.TextView) bindings[30]
                , (com.google.android.material.card.MaterialCardView) bindings[29]
                , (androidx.core.widget.NestedScrollView) bindings[2]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag attaches this binding to the root view so the framework can find it from that
        // view later.
        setRootTag(root);
        // Requests the first rebind; with no expressions it only clears the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The same lock guards every read and write of mDirtyFlags in this class.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled. Any other id returns false so the caller knows this binding does
        // not own that variable. A value that is not a BillingViewModel fails the cast.
        if (1 == variableId) {
            setFaqViewModel((BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // The layout does not use this variable.
    @Override
    public void setFaqViewModel(@Nullable BillingViewModel FaqViewModel) {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking the flags and zeroing them under the lock is all a pass does here, and it is what
        // makes hasPendingBindings turn false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
