/*
 * Binds a joystick settings screen to a JoystickModeViewModel. It observes two LiveData values on
 * the model: joystick state and service running. On each rebind it shows the selected address and
 * coordinates, passes the chosen speed type and joystick size to the card adapters, picks an
 * explanation string, and styles a service chip. Seven click listeners are created once, each with
 * a source id, and every click arrives at _internalCallbackOnClick, which turns the id into a
 * speed-type or size update on the model. Dirty bits are 0x1 for joystick state, 0x2 for service
 * running, 0x4 for a replaced model and 0x8 for full invalidation, and executeBindings tests masks
 * of them to skip untouched parts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;

import callback.ClickHandler;

public class JoystickFragmentBindingImpl extends MainDashboardBinding implements ClickHandler.Listener {

    /**
     * Maps ids of views that carry no bound expressions to slots 20 to 35. Slots 0 to 19 hold the
     * root and the views this class binds, and the constructor clears their tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set means a rebind is pending until the constructor's invalidateAll replaces this
     * with 0x8.
     */
    public long mDirtyFlags = (long)(-1);
    /**
     * Kept in this class rather than the superclass and taken from slot 5. It is the only view
     * whose text comes from the speed type alone.
     */
    @NonNull
    public final TextView speedTypeExplanationText;
    /**
     * The number in each callback field name is not its source id. For example, mCallback31
     * carries id 4 and is set on the flying card; the ids are assigned in the constructor.
     */
    @Nullable
    public final View.OnClickListener mCallback31;
    @Nullable
    public final View.OnClickListener mCallback37;
    @Nullable
    public final View.OnClickListener mCallback33;
    @Nullable
    public final View.OnClickListener mCallback39;
    @Nullable
    public final View.OnClickListener mCallback32;
    @Nullable
    public final View.OnClickListener mCallback38;
    @Nullable
    public final View.OnClickListener mCallback34;

    static {
        sViewsWithIds.put(R.id.joystick_appBar, 20);
        sViewsWithIds.put(R.id.joystick_collapsing_toolbar_layout, 21);
        sViewsWithIds.put(R.id.joystick_toolbar, 22);
        sViewsWithIds.put(R.id.joystick_fab, 23);
        sViewsWithIds.put(R.id.joystick_nested_scrollview, 24);
        sViewsWithIds.put(R.id.joystick_selected_location_card, 25);
        sViewsWithIds.put(R.id.selected_location_text, 26);
        sViewsWithIds.put(R.id.joystick_selected_address_layout, 27);
        sViewsWithIds.put(R.id.joystick_selected_longitude_card, 28);
        sViewsWithIds.put(R.id.joystick_selected_latitude_card, 29);
        sViewsWithIds.put(R.id.native_ad_card, 30);
        sViewsWithIds.put(R.id.ad_layout_native, 31);
        sViewsWithIds.put(R.id.ad_layout_banner, 32);
        sViewsWithIds.put(R.id.joystick_move_types_card, 33);
        sViewsWithIds.put(R.id.constraintLayout4, 34);
        sViewsWithIds.put(R.id.joystick_joystick_size_card, 35);
    }

    public JoystickFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
    }

    private JoystickFragmentBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {
        // The 2 reserves observed slots 0 and 1, which must match the ids used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
                , (android.view.View) bindings[9]
                , (com.google.android.material.card.MaterialCardView) bindings[8]
                , (android.view.View) bindings[11]
                , (com.google.android.material.card.MaterialCardView) bindings[10]
                , (android.view.View) bindings[13]
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (com.google.android.material.appbar.AppBarLayout) bindings[20]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[21]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[23]
                , (com.google.android.material.card.MaterialCardView) bindings[35]
                , (com.google.android.material.card.MaterialCardView) bindings[33]
                , (androidx.core.widget.NestedScrollView) bindings[24]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (com.google.android.material.card.MaterialCardView) bindings[29]
                , (com.google.android.material.card.MaterialCardView) bindings[25]
                , (android.widget.TextView) bindings[2]
                , (com.google.android.material.card.MaterialCardView) bindings[28]
                , (com.google.android.material.chip.Chip) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[22]
                , (android.view.View) bindings[19]
                , (com.google.android.material.card.MaterialCardView) bindings[18]
                , (android.view.View) bindings[17]
                , (com.google.android.material.card.MaterialCardView) bindings[16]
                , (com.google.android.material.card.MaterialCardView) bindings[30]
                , (android.widget.TextView) bindings[26]
                , (android.view.View) bindings[15]
                , (com.google.android.material.card.MaterialCardView) bindings[14]
                , (android.view.View) bindings[7]
                , (com.google.android.material.card.MaterialCardView) bindings[6]
        );
        // mapBindings located these views through their binding tags; each is now held in a field,
        // so the tags are cleared.
        this.cyclingIndicator.setTag(null);
        this.cyclingCard.setTag(null);
        this.drivingIndicator.setTag(null);
        this.drivingCard.setTag(null);
        this.flyingIndicator.setTag(null);
        this.flyingCard.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.selectedAddressText.setTag(null);
        this.selectedLatitudeText.setTag(null);
        this.selectedLongitudeText.setTag(null);
        this.serviceChip.setTag(null);
        this.largeSizeIndicator.setTag(null);
        this.largeSizeCard.setTag(null);
        // This view belongs to this class rather than the superclass, so it must be assigned from
        // its slot before its tag can be cleared.
        this.speedTypeExplanationText = (android.widget.TextView) bindings[5];
        this.speedTypeExplanationText.setTag(null);
        this.mediumSizeIndicator.setTag(null);
        this.mediumSizeCard.setTag(null);
        this.smallSizeIndicator.setTag(null);
        this.smallSizeCard.setTag(null);
        this.walkingIndicator.setTag(null);
        this.walkingCard.setTag(null);
        // Lets the framework find this binding from the root view.
        setRootTag(root);
        // listeners
        mCallback31 = new ClickHandler(this, 4);
        // Ids 1 to 4 map to speed types 0 to 3 (id minus 1) and ids 5 to 7 map to joystick sizes 0
        // to 2 (id minus 5). This matches the indexes the card adapters receive in
        // executeBindings.
        mCallback37 = new ClickHandler(this, 5);
        mCallback33 = new ClickHandler(this, 2);
        mCallback39 = new ClickHandler(this, 6);
        mCallback32 = new ClickHandler(this, 1);
        mCallback38 = new ClickHandler(this, 7);
        mCallback34 = new ClickHandler(this, 3);
        // Sets 0x8 so the first pass reads both LiveData values and also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the only variable accepted; others return false. The value must be a
        // JoystickModeViewModel or the cast fails.
        if (11 == variableId) {
            setViewModel((app.binding.JoystickModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.binding.JoystickModeViewModel ViewModel) {
        // Bit 0x4 is in both masks 0xd and 0xe, so the next pass re-reads and re-registers both
        // LiveData fields from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 11 is the same id setVariable accepts, so observers of this binding learn
        // that its model changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x8 is in every mask executeBindings tests, so this
            // forces every section to run, listeners included.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for joystick state, 1
        // for service running. The casts rely on those registrations, and any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJoystickState((androidx.lifecycle.MediatorLiveData<app.location2.JoystickLocation>) object, fieldId);
            case 1 :
                return onChangeViewModelServiceRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelJoystickState(androidx.lifecycle.MediatorLiveData<app.location2.JoystickLocation> ViewModelJoystickState, int fieldId) {
        // Field id 0 is the id reported for a LiveData value change. Setting 0x1 and returning
        // true makes the base class schedule a rebind of only the joystick parts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelServiceRunning, int fieldId) {
        // Setting 0x2 limits the next pass to the service chip section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelJoystickStatePropertyLongitude = null;
        boolean viewModelServiceRunning = false;
        app.location2.JoystickLocation viewModelJoystickStateGetValue = null;
        java.lang.String viewModelJoystickStatePropertyLatitude = null;
        app.binding.JoystickModeViewModel viewModel = mViewModel;
        java.lang.String viewModelJoystickStatePropertyAddress = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelServiceRunningLiveData = null;
        androidx.lifecycle.LiveData<app.location2.JoystickLocation> viewModelJoystickState = null;

        // 0xf covers all four bits; with none set, no LiveData is read.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is 0x1, 0x4 and 0x8 together. For example, a service-only change (0x2) gives
                // 0x2 & 0xd = 0, so joystick state is neither re-read nor re-registered.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.joystickState
                        viewModelJoystickState = viewModel.joystickState;
                    }

                    // Moves observation of slot 0 to the current model's LiveData, or stops it
                    // when there is no model, so an old model's state no longer triggers rebinds.
                    updateLiveDataRegistration(0, viewModelJoystickState);


                    // The LiveData may hold no value yet, leaving the state null; every consumer
                    // below accepts that null.
                    if (viewModelJoystickState != null) {
                        // read viewModel.joystickState.getValue()
                        viewModelJoystickStateGetValue = viewModelJoystickState.getValue();
                    }

                    // coordinates fall back to 0.0 while no location is set
                    double longitude = 0.0;
                    double latitude = 0.0;
                    if (viewModelJoystickStateGetValue != null) {
                        // read viewModel.joystickState.getValue().longitude
                        longitude = viewModelJoystickStateGetValue.longitude;
                        // read viewModel.joystickState.getValue().latitude
                        latitude = viewModelJoystickStateGetValue.latitude;
                        // read viewModel.joystickState.getValue().address
                        viewModelJoystickStatePropertyAddress = viewModelJoystickStateGetValue.address;
                    }
                    // String.valueOf prints the full double without rounding, e.g. 12.345678
                    // becomes "12.345678", and "0.0" when there is no state.
                    viewModelJoystickStatePropertyLongitude = java.lang.String.valueOf(longitude);
                    viewModelJoystickStatePropertyLatitude = java.lang.String.valueOf(latitude);
                }
                // 0xe is 0x2, 0x4 and 0x8 together, so a joystick-only change (0x1) skips this
                // block.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serviceRunning
                        viewModelServiceRunningLiveData = viewModel.serviceRunning;
                    }

                    // Slot 1 follows the same swap-or-drop rule as slot 0 above.
                    updateLiveDataRegistration(1, viewModelServiceRunningLiveData);

                    // safeUnbox turns a missing model or a null Boolean into false, so the chip
                    // then shows its off state.
                    viewModelServiceRunning = ViewDataBinding.safeUnbox(viewModelServiceRunningLiveData != null ? viewModelServiceRunningLiveData.getValue() : null);
                }
        }
        // Uses the same mask as the read block, so every setter here gets the state that was just
        // read. A service-only pass leaves the state variable null, and this guard keeps it from
        // reaching these views.
        if ((dirtyFlags & 0xdL) != 0) {
            // The last argument is the speed type each card stands for: 0 walking, 1 cycling, 2
            // driving, 3 flying. These are the values the matching click passes to
            // updateSpeedType.
            app.binding.JoystickBindingAdapters.updateSpeedTypeIndicator(this.cyclingIndicator, viewModelJoystickStateGetValue, 1);
            app.binding.JoystickBindingAdapters.updateSpeedTypeCard(this.cyclingCard, viewModelJoystickStateGetValue, 1);
            app.binding.JoystickBindingAdapters.updateSpeedTypeIndicator(this.drivingIndicator, viewModelJoystickStateGetValue, 2);
            app.binding.JoystickBindingAdapters.updateSpeedTypeCard(this.drivingCard, viewModelJoystickStateGetValue, 2);
            app.binding.JoystickBindingAdapters.updateSpeedTypeIndicator(this.flyingIndicator, viewModelJoystickStateGetValue, 3);
            app.binding.JoystickBindingAdapters.updateSpeedTypeCard(this.flyingCard, viewModelJoystickStateGetValue, 3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedAddressText, viewModelJoystickStatePropertyAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedLatitudeText, viewModelJoystickStatePropertyLatitude);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedLongitudeText, viewModelJoystickStatePropertyLongitude);
            // Size indexes are 0 small, 1 medium, 2 large, the same values the size clicks pass to
            // updateJoystickSize.
            app.binding.JoystickBindingAdapters.updateJoystickSizeIndicator(this.largeSizeIndicator, viewModelJoystickStateGetValue, 2);
            app.binding.JoystickBindingAdapters.updateJoystickSizeCard(this.largeSizeCard, viewModelJoystickStateGetValue, 2);

            // explanation text for the current speed type, walking by default
            model.SpeedType speedType = null;
            if (viewModelJoystickStateGetValue != null) {
                speedType = viewModelJoystickStateGetValue.speedType;
            }
            // The walking text covers a null state, ordinal 0 and any ordinal above 3. For
            // example, ordinal 2 gives the driving text.
            int speedTypeExplanationRes = R.string.speed_type_walking_explanation;
            if (speedType != null) {
                // The switch depends on SpeedType's declaration order, so reordering that enum
                // changes which text appears.
                switch (speedType.ordinal()) {
                    case 1:
                        speedTypeExplanationRes = R.string.speed_type_cycling_explanation;
                        break;
                    case 2:
                        speedTypeExplanationRes = R.string.speed_type_driving_explanation;
                        break;
                    case 3:
                        speedTypeExplanationRes = R.string.speed_type_flying_explanation;
                        break;
                }
            }
            // Resolving through the view's context picks the string for that view's current
            // configuration.
            this.speedTypeExplanationText.setText(this.speedTypeExplanationText.getContext().getString(speedTypeExplanationRes));

            app.binding.JoystickBindingAdapters.updateJoystickSizeIndicator(this.mediumSizeIndicator, viewModelJoystickStateGetValue, 1);
            app.binding.JoystickBindingAdapters.updateJoystickSizeCard(this.mediumSizeCard, viewModelJoystickStateGetValue, 1);
            app.binding.JoystickBindingAdapters.updateJoystickSizeIndicator(this.smallSizeIndicator, viewModelJoystickStateGetValue, 0);
            app.binding.JoystickBindingAdapters.updateJoystickSizeCard(this.smallSizeCard, viewModelJoystickStateGetValue, 0);
            app.binding.JoystickBindingAdapters.updateSpeedTypeIndicator(this.walkingIndicator, viewModelJoystickStateGetValue, 0);
            app.binding.JoystickBindingAdapters.updateSpeedTypeCard(this.walkingCard, viewModelJoystickStateGetValue, 0);
        }
        // The listener objects never change, so they are attached only on full invalidation, after
        // construction or an explicit invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cyclingCard.setOnClickListener(mCallback33);
            this.drivingCard.setOnClickListener(mCallback34);
            this.flyingCard.setOnClickListener(mCallback31);
            this.largeSizeCard.setOnClickListener(mCallback38);
            this.mediumSizeCard.setOnClickListener(mCallback39);
            // The small card gets the callback with id 5, which the click handler maps to size 0.
            this.smallSizeCard.setOnClickListener(mCallback37);
            this.walkingCard.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // service status chip
            if (viewModelServiceRunning) {
                this.serviceChip.setText(this.serviceChip.getContext().getString(R.string.service_on));
                this.serviceChip.setTextColor(ContextCompat.getColor(this.serviceChip.getContext(), R.color.joystickChipServiceRunningColor));
                // In the running state the chip uses one color resource for both background and
                // stroke.
                this.serviceChip.setChipBackgroundColorResource(R.color.service_chip_running_bg_joystick);
                this.serviceChip.setChipStrokeColorResource(R.color.service_chip_running_bg_joystick);
            } else {
                this.serviceChip.setText(this.serviceChip.getContext().getString(R.string.service_off));
                // The off state uses separate text, background and stroke colors.
                this.serviceChip.setTextColor(ContextCompat.getColor(this.serviceChip.getContext(), R.color.service_chip_text_joystick));
                this.serviceChip.setChipBackgroundColorResource(R.color.service_chip_bg_joystick);
                this.serviceChip.setChipStrokeColorResource(R.color.service_chip_stroke_joystick);
            }
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local once, so a concurrent setViewModel cannot turn
        // it null between the check and the call. With no model, the click does nothing.
        app.binding.JoystickModeViewModel viewModel;
        switch(sourceId) {
            case 4: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 4 belongs to the flying card, so it selects speed type 3.
                    viewModel.updateSpeedType(3);
                }
                break;
            }
            case 5: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 5 belongs to the small card, which is size 0.
                    viewModel.updateJoystickSize(0);
                }
                break;
            }
            case 2: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 2 belongs to the cycling card, speed type 1.
                    viewModel.updateSpeedType(1);
                }
                break;
            }
            case 6: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 6 belongs to the medium card, size 1.
                    viewModel.updateJoystickSize(1);
                }
                break;
            }
            case 1: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 1 belongs to the walking card, speed type 0.
                    viewModel.updateSpeedType(0);
                }
                break;
            }
            case 7: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 7 belongs to the large card, size 2.
                    viewModel.updateJoystickSize(2);
                }
                break;
            }
            case 3: {
                viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 3 belongs to the driving card, speed type 2.
                    viewModel.updateSpeedType(2);
                }
                break;
            }
        }
    }
}
