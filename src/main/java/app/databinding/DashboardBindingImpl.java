/*
 * Binds fragment_dashboard to ScrollableBindingBase and keeps its subtitle equal to the current
 * version string. Views are found once in the constructor, and base parameters for views absent
 * from the layout get null. setViewModel marks a dirty bit and requests a rebind. executeBindings
 * then reads viewModel.versionLiveData, registers it as local field 0 and writes its value into
 * the subtitle. Later changes of that LiveData come back through onFieldChange, set another dirty
 * bit and trigger the same read-and-write pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.miderel.fakegps.R;
import com.google.android.material.card.MaterialCardView;

import app.dashboard.handlers.AppVersionViewModel;

/**
 * Binding for fragment_dashboard. The only bound expression is the subtitle, which shows
 * viewModel.versionLiveData.
 */
public class DashboardBindingImpl extends ScrollableBindingBase  {

    /**
     * Ids missing from this map, such as the subtitle's, are not looked up by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root (coordinatorLayout) and slot 1 the bound subtitle, both found by tag.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.card_one, 6);
        sViewsWithIds.put(R.id.card_two, 7);
        sViewsWithIds.put(R.id.card_three, 8);
        sViewsWithIds.put(R.id.card_four, 9);
        sViewsWithIds.put(R.id.value_text, 10);
        sViewsWithIds.put(R.id.card_five, 11);
        sViewsWithIds.put(R.id.card_six, 12);
        sViewsWithIds.put(R.id.label_two, 13);
        sViewsWithIds.put(R.id.card_seven, 14);
        sViewsWithIds.put(R.id.card_eight, 15);
        sViewsWithIds.put(R.id.footer_text, 16);
        sViewsWithIds.put(R.id.label_text, 17);
    }

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, indexes 0 to 17, the highest one taken by label_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes viewModel.versionLiveData. The views the base does not
        // keep are not in the layout and are passed as null.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , null
            , null
            , null
            , (CoordinatorLayout) bindings[0]
            , null
            , (MaterialCardView) bindings[6]
            , (TextView) bindings[1]
            , null
            , (Toolbar) bindings[2]
            , (TextView) bindings[17]
            , (MaterialCardView) bindings[7]
            , null
            , (MaterialCardView) bindings[8]
            , null
            , (MaterialCardView) bindings[9]
            , null
            , (TextView) bindings[10]
            , (MaterialCardView) bindings[11]
            , null
            , (MaterialCardView) bindings[12]
            , (TextView) bindings[13]
            , null
            , (MaterialCardView) bindings[14]
            , null
            , (MaterialCardView) bindings[15]
            , null
            , (TextView) bindings[16]
            , null
            , null
            );
        // Clears the tags by which mapBindings found these two views.
        this.coordinatorLayout.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root, so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone forces a full pass, because the mask 0x7 in executeBindings
                // includes it.
                mDirtyFlags = 0x4L;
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
        // 17 is the generated id for viewModel.
        if (17 == variableId) {
            // The cast throws ClassCastException for an object of another type; null is accepted
            // and clears the model.
            setViewModel((AppVersionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppVersionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records the new model, and ORing keeps any 0x1 already pending.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property callbacks registered on this binding under the same id 17.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the versionLiveData registered in executeBindings. For it, fieldId
            // 0 sets bit 0x1 and returns true, so the base schedules a rebind; any other fieldId
            // or local field returns false.
            case 0 :
                // viewModel.versionLiveData changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during the pass sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        AppVersionViewModel viewModel = this.viewModel;
        LiveData<String> viewModelVersionLiveData = null;
        String viewModelVersionLiveDataGetValue = null;

        // Any of the three bits rereads the value. Example: setViewModel alone leaves 0x2, and 0x2
        // & 0x7 = 0x2, so the LiveData is registered again and read.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.versionLiveData
                viewModelVersionLiveData = viewModel != null ? viewModel.versionLiveData : null;
                // Moves observation slot 0 to the current LiveData and drops the old one; with
                // null it only drops. The LiveData is observed only while the binding has a
                // lifecycle owner.
                updateLiveDataRegistration(0, viewModelVersionLiveData);

                // A null model or a null LiveData leaves the value null.
                if (viewModelVersionLiveData != null) {
                    // read viewModel.versionLiveData.getValue()
                    viewModelVersionLiveDataGetValue = viewModelVersionLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask, so the subtitle is rewritten whenever the value was read; a null
            // value shows empty text.
            this.subtitleText.setText(viewModelVersionLiveDataGetValue);
        }
    }
    // dirty bits: 0x1 viewModel.versionLiveData, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
