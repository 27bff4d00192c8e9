/*
 * Keeps the instructions screen in step with three boolean LiveData values on a GPS spoofing
 * settings view model: developer options, mock location and GPS spoofing. Setters and LiveData
 * callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings later copies and
 * clears those bits under the same lock, and updates only the views whose bits were raised. Each
 * value drives a pair of views shown one at a time: a step indicator against its action button, or
 * the content layout against the scroll view. The first two values also swap their step's
 * description text once a value is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.miderel.fakegps.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.dashboard.handlers.GpsSpoofingSettingsViewModel;

public class InstructionsBindingImpl extends PageFragmentBinding  {

    /**
     * Binding indexes 9 to 15 are found by view id through this table; mapBindings fills a 16-slot
     * array in all.
     */
    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.coordinator, 9);
        sViewIds.put(R.id.instruction_toolbar, 10);
        sViewIds.put(R.id.native_ad_card, 11);
        sViewIds.put(R.id.native_ad_frame, 12);
        sViewIds.put(R.id.imageView, 13);
        sViewIds.put(R.id.textView3, 14);
        sViewIds.put(R.id.banner_ad_frame, 15);
    }
    @NonNull
    public final View stepOneIndicator;
    @NonNull
    public final TextView stepOneDesc;
    @NonNull
    public final View stepTwoIndicator;
    @NonNull
    public final TextView stepTwoDesc;

    /**
     * Builds the view array once with mapBindings, with index 0 being the root ConstraintLayout;
     * the private constructor then casts each slot to its view type.
     */
    public InstructionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewIds));
    }
    private InstructionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three LiveData slots, matching local field ids 0 to 2 in updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[15]
            , (CoordinatorLayout) bindings[9]
            , (AppCompatImageView) bindings[13]
            , (MaterialToolbar) bindings[10]
            , (LinearLayout) bindings[8]
            , (MaterialCardView) bindings[11]
            , (FrameLayout) bindings[12]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[7]
            , (NestedScrollView) bindings[1]
            , (TextView) bindings[14]
            );
        // Clearing the tags removes the binding markers that mapBindings read to locate these
        // views.
        this.contentLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.stepOneIndicator = (View) bindings[2];
        this.stepOneIndicator.setTag(null);
        this.stepOneDesc = (TextView) bindings[3];
        this.stepOneDesc.setTag(null);
        this.stepTwoIndicator = (View) bindings[5];
        this.stepTwoIndicator.setTag(null);
        this.stepTwoDesc = (TextView) bindings[6];
        this.stepTwoDesc.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // The flags start with every bit set, because field initializers run before this
        // constructor body; invalidateAll narrows them to the full-rebind bit and schedules the
        // first pass. It comes after the field assignments so that pass sees every view.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x10 alone. Every section mask (0x19, 0x1a, 0x1c) includes
     * 0x10, so the next pass re-reads all three LiveData values and rewrites every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until the first executeBindings clears the 0x10 left by
     * invalidateAll.
     */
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
     * Only id 10 is recognised; a null variable still reaches setViewModel, because casting null
     * succeeds.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((GpsSpoofingSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x8, which is in all three section masks, so swapping the view model re-reads and
     * re-registers every LiveData. A null view model makes each value read as false: indicators
     * hide, buttons show, the scroll view replaces the content layout, and the description texts
     * keep their previous text.
     */
    @Override
    public void setViewModel(@Nullable GpsSpoofingSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes. The local field id says which one changed: 0 is
     * developer options (bit 0x1), 1 is mock location (0x2) and 2 is GPS spoofing (0x4). Only
     * fieldId 0 marks the binding dirty. Returning true lets the caller schedule a rebind, while
     * false ignores the event.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // viewModel.isDeveloperOptionsEnabled changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.isFakeLocationEnabled changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // viewModel.isGpsSpoofingEnabled changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags inside the lock, so a change arriving mid-pass sets a fresh
     * bit and triggers another pass instead of being lost. Each section below runs only if its own
     * bit, the view model bit 0x8 or the full-rebind bit 0x10 is in the copy.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GpsSpoofingSettingsViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelIsDeveloperOptionsEnabled = null;
        Boolean viewModelIsDeveloperOptionsEnabledGetValueJavaLangObjectNull = null;
        boolean viewModelIsDeveloperOptionsEnabledGetValueUnboxed = false;
        int stepOneIndicatorVisibility = 0;
        int stepOneButtonVisibility = 0;
        LiveData<Boolean> viewModelIsFakeLocationEnabled = null;
        Boolean viewModelIsFakeLocationEnabledGetValueJavaLangObjectNull = null;
        boolean viewModelIsFakeLocationEnabledGetValueUnboxed = false;
        int stepTwoIndicatorVisibility = 0;
        int stepTwoButtonVisibility = 0;
        LiveData<Boolean> viewModelIsGpsSpoofingEnabled = null;
        Boolean viewModelIsGpsSpoofingEnabledGetValueJavaLangObjectNull = null;
        boolean viewModelIsGpsSpoofingEnabledGetValueUnboxed = false;
        int contentLayoutVisibility = 0;
        int scrollViewVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 is developer options (0x1), view model (0x8) and full rebind (0x10). For
            // example, a pass with only 0x2 raised skips this block and leaves step one's views
            // alone.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.isDeveloperOptionsEnabled
                    viewModelIsDeveloperOptionsEnabled = viewModel != null ? viewModel.developerOptionsEnabled : null;

                    // Slot 0 routes later changes to onFieldChange as local field 0; passing null,
                    // as with no view model, drops the previous registration.
                    updateLiveDataRegistration(0, viewModelIsDeveloperOptionsEnabled);

                    if (viewModelIsDeveloperOptionsEnabled != null) {
                        // read viewModel.isDeveloperOptionsEnabled.getValue()
                        viewModelIsDeveloperOptionsEnabledGetValueJavaLangObjectNull = viewModelIsDeveloperOptionsEnabled.getValue();
                    }

                    // read safeUnbox(viewModel.isDeveloperOptionsEnabled.getValue())
                    viewModelIsDeveloperOptionsEnabledGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelIsDeveloperOptionsEnabledGetValueJavaLangObjectNull);
                // Only the local copy is changed: true records 0x40 and 0x100, false records 0x20
                // and 0x80. True then makes the indicator VISIBLE and the primary button GONE.
                // False gives the reverse, and so does a null value, which safeUnbox turns into
                // false.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsDeveloperOptionsEnabledGetValueUnboxed) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                        // read viewModel.isDeveloperOptionsEnabled.getValue() ? View.VISIBLE : View.GONE
                        stepOneIndicatorVisibility = ((viewModelIsDeveloperOptionsEnabledGetValueUnboxed) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.isDeveloperOptionsEnabled.getValue() ? View.GONE : View.VISIBLE
                        stepOneButtonVisibility = ((viewModelIsDeveloperOptionsEnabledGetValueUnboxed) ? (View.GONE) : (View.VISIBLE));
            }
            // Mask 0x1a is mock location (0x2), view model and full rebind; step two's indicator
            // and the secondary button follow the same show-one-hide-the-other rule.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.isFakeLocationEnabled
                    viewModelIsFakeLocationEnabled = viewModel != null ? viewModel.mockLocationEnabled : null;

                    updateLiveDataRegistration(1, viewModelIsFakeLocationEnabled);

                    if (viewModelIsFakeLocationEnabled != null) {
                        // read viewModel.isFakeLocationEnabled.getValue()
                        viewModelIsFakeLocationEnabledGetValueJavaLangObjectNull = viewModelIsFakeLocationEnabled.getValue();
                    }

                    // read safeUnbox(viewModel.isFakeLocationEnabled.getValue())
                    viewModelIsFakeLocationEnabledGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelIsFakeLocationEnabledGetValueJavaLangObjectNull);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsFakeLocationEnabledGetValueUnboxed) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                        // read viewModel.isFakeLocationEnabled.getValue() ? View.VISIBLE : View.GONE
                        stepTwoIndicatorVisibility = ((viewModelIsFakeLocationEnabledGetValueUnboxed) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.isFakeLocationEnabled.getValue() ? View.GONE : View.VISIBLE
                        stepTwoButtonVisibility = ((viewModelIsFakeLocationEnabledGetValueUnboxed) ? (View.GONE) : (View.VISIBLE));
            }
            // Mask 0x1c is GPS spoofing (0x4), view model and full rebind. When spoofing is on,
            // the content layout shows and the scroll view hides; off or unknown shows the scroll
            // view instead, so exactly one of the two is visible after the pass.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.isGpsSpoofingEnabled
                    viewModelIsGpsSpoofingEnabled = viewModel != null ? viewModel.gpsSpoofingEnabled : null;

                    updateLiveDataRegistration(2, viewModelIsGpsSpoofingEnabled);

                    if (viewModelIsGpsSpoofingEnabled != null) {
                        // read viewModel.isGpsSpoofingEnabled.getValue()
                        viewModelIsGpsSpoofingEnabledGetValueJavaLangObjectNull = viewModelIsGpsSpoofingEnabled.getValue();
                    }

                    // read safeUnbox(viewModel.isGpsSpoofingEnabled.getValue())
                    viewModelIsGpsSpoofingEnabledGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelIsGpsSpoofingEnabledGetValueJavaLangObjectNull);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsGpsSpoofingEnabledGetValueUnboxed) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                        // read viewModel.isGpsSpoofingEnabled.getValue() ? View.GONE : View.VISIBLE
                        scrollViewVisibility = ((viewModelIsGpsSpoofingEnabledGetValueUnboxed) ? (View.GONE) : (View.VISIBLE));
                        // read viewModel.isGpsSpoofingEnabled.getValue() ? View.VISIBLE : View.GONE
                        contentLayoutVisibility = ((viewModelIsGpsSpoofingEnabledGetValueUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Each write block repeats its section's mask, so a view is written only in a pass that
        // also computed its value.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.scrollView.setVisibility(scrollViewVisibility);
        }
        // Worked case: developer options holding false makes the indicator GONE, sets the disabled
        // text and makes the primary button VISIBLE. Holding true shows the indicator, sets the
        // plain enabled string and hides the button.
        if ((dirtyFlags & 0x19L) != 0) {
            this.stepOneIndicator.setVisibility(stepOneIndicatorVisibility);
            TextView stepOneDesc = this.stepOneDesc;
            // the description only changes once the state is known; the disabled text is HTML
            if (viewModelIsDeveloperOptionsEnabledGetValueJavaLangObjectNull != null) {
                // A null value keeps the previous text, although the visibilities above still fall
                // back to the false case.
                stepOneDesc.setText(viewModelIsDeveloperOptionsEnabledGetValueJavaLangObjectNull.booleanValue()
                        ? stepOneDesc.getContext().getString(R.string.instructions_step_1_desc_enabled)
                        : HtmlCompat.fromHtml(stepOneDesc.getContext().getText(R.string.instructions_step_1_desc_disabled)
                        .toString(), 63));
            }
            this.primaryButton.setVisibility(stepOneButtonVisibility);
        }
        // Step two uses the same scheme from the mock location value, with its own strings and the
        // secondary button; a null value again leaves the text alone.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.stepTwoIndicator.setVisibility(stepTwoIndicatorVisibility);
            TextView stepTwoDesc = this.stepTwoDesc;
            if (viewModelIsFakeLocationEnabledGetValueJavaLangObjectNull != null) {
                stepTwoDesc.setText(viewModelIsFakeLocationEnabledGetValueJavaLangObjectNull.booleanValue()
                        ? stepTwoDesc.getContext().getString(R.string.instructions_step_2_desc_enabled)
                        : HtmlCompat.fromHtml(stepTwoDesc.getContext().getText(R.string.instructions_step_2_desc_disabled)
                        .toString(), 63));
            }
            this.secondaryButton.setVisibility(stepTwoButtonVisibility);
        }
    }
    // dirty bits: 0x1 developer options, 0x2 fake location, 0x4 GPS spoofing, 0x8 view model, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
