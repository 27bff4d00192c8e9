/*
 * Binds a service-mode chooser with three cards (fixed, route and joystick) to the
 * selectedServiceMode LiveData of a ServiceModeViewModel, and shows an explanation text for the
 * chosen mode. The constructor gets the views from a 15-slot array, clears their tags, builds
 * three click handlers and schedules the first bind. Setting the view model or a LiveData change
 * marks bits in mDirtyFlags. executeBindings consumes those bits, reads the selected mode once,
 * recolors icons, labels, cards and check marks through MapBindingAdapters, and picks the
 * explanation string by enum ordinal. Card clicks go through _internalCallbackOnClick back into
 * the view model, which closes the loop through the LiveData.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.fakegps.R;
import com.google.android.material.card.MaterialCardView;

import callback.ClickHandler;
import model.FakeGpsMode;

public class ModeBindingImpl extends DialogBinding implements ClickHandler.Listener {

    /**
     * Only the close button is mapped by view id, to slot 14. Every other view is reached through
     * the indices used in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close_btn, 14);
    }
    /**
     * Views that the base binding does not hold: three cards at slots 1, 5 and 9 and the
     * explanation text at slot 13.
     */
    @NonNull
    public final MaterialCardView fixedCard;
    @NonNull
    public final TextView explanationText;
    @NonNull
    public final MaterialCardView routeCard;
    @NonNull
    public final MaterialCardView joystickCard;
    /**
     * One click handler per card, each tied to a source id in the constructor and attached in
     * executeBindings.
     */
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback7;

    public ModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover indices 0 to 14, the highest being the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private ModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the one LiveData registered under id 0 in
        // executeBindings. Slot 0 is the root card, whose tag is cleared below without keeping a
        // reference.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            );
        this.titleText.setTag(null);
        this.fixedIcon.setTag(null);
        this.joystickIcon.setTag(null);
        this.routeIcon.setTag(null);
        this.joystickLabel.setTag(null);
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        this.fixedCard = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.fixedCard.setTag(null);
        this.explanationText = (android.widget.TextView) bindings[13];
        this.explanationText.setTag(null);
        this.routeCard = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.routeCard.setTag(null);
        this.joystickCard = (com.google.android.material.card.MaterialCardView) bindings[9];
        this.joystickCard.setTag(null);
        this.routeLabel.setTag(null);
        this.fixedCheck.setTag(null);
        this.joystickCheck.setTag(null);
        this.routeCheck.setTag(null);
        setRootTag(root);
        // Source ids, checked against the switch in _internalCallbackOnClick: mCallback8 carries 2
        // (route), mCallback6 carries 3 (joystick) and mCallback7 carries 1 (fixed).
        mCallback8 = new ClickHandler(this, 2);
        mCallback6 = new ClickHandler(this, 3);
        mCallback7 = new ClickHandler(this, 1);
        // The first bind runs with flag 0x4, so it both fills the views and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x4, which still passes the 0x7 mask, so nothing
                // is skipped on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The only variable id handled is 17, which goes to setViewModel. Others return false. A
        // value of another type fails the cast.
        if (17 == variableId) {
            setViewModel((app.mapui.ServiceModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.mapui.ServiceModeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass switch the LiveData registration to the new view model
            // and re-read its value. It does not reattach the listeners, because 0x4 is not set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the selectedServiceMode LiveData, is tracked here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedServiceMode((androidx.lifecycle.LiveData<model.FakeGpsMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedServiceMode(androidx.lifecycle.LiveData<model.FakeGpsMode> ViewModelSelectedServiceMode, int fieldId) {
        // A change to property 0 sets flag 0x1 and reports that it was handled. Other property ids
        // return false without touching the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so bits set during the pass trigger a
        // new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<model.FakeGpsMode> viewModelSelectedServiceMode = null;
        // One read of the field gives the pass a single view model to work with.
        app.mapui.ServiceModeViewModel viewModel = this.viewModel;
        model.FakeGpsMode viewModelSelectedServiceModeGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model gives a null LiveData and a null selection, and every adapter call
            // below receives that null.
            viewModelSelectedServiceMode = viewModel != null ? viewModel.selectedServiceMode : null;
            updateLiveDataRegistration(0, viewModelSelectedServiceMode);


            // getValue on a LiveData that has never been set also yields null.
            if (viewModelSelectedServiceMode != null) {
                // read viewModel.selectedServiceMode.getValue()
                viewModelSelectedServiceModeGetValue = viewModelSelectedServiceMode.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Each adapter call gets the view, the current mode and the mode that view represents.
            // Example: with ROUTE selected, the setCardColorByMode call for routeCard receives
            // ROUTE for both mode arguments, while the calls for fixedCard and joystickCard
            // receive a different one.
            app.mapui.MapBindingAdapters.setTextColorByMode(this.titleText, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.FIXED);
            app.mapui.MapBindingAdapters.setIconColorByMode(this.fixedIcon, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.FIXED);
            app.mapui.MapBindingAdapters.setIconColorByMode(this.joystickIcon, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.JOYSTICK);
            app.mapui.MapBindingAdapters.setIconColorByMode(this.routeIcon, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.ROUTE);
            app.mapui.MapBindingAdapters.setTextColorByMode(this.joystickLabel, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.JOYSTICK);
            app.mapui.MapBindingAdapters.setCardColorByMode(this.fixedCard, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.FIXED);
            // explanation text for the selected mode
            int explanationRes;
            // Depends on the declaration order of FakeGpsMode: ordinal 0 is fixed, 1 is route and
            // 2 is joystick. Reordering the enum swaps the texts, and an added constant reaches
            // the default branch and throws.
            // Without a selected value yet there is no explanation to show.
            if (viewModelSelectedServiceModeGetValue != null) {
                switch (viewModelSelectedServiceModeGetValue.ordinal()) {
                    case 0:
                        explanationRes = R.string.mode_info_explanation_fixed;
                        break;
                    case 1:
                        explanationRes = R.string.mode_info_explanation_route;
                        break;
                    case 2:
                        explanationRes = R.string.mode_info_explanation_joystick;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                // Reached only with a non-null mode. On null, nothing clears the text view, so it
                // keeps the text it already had. The string is resolved through the text view's
                // own context.
                Context context = this.explanationText.getContext();
                this.explanationText.setText(context.getString(explanationRes));
            }
            app.mapui.MapBindingAdapters.setCardColorByMode(this.routeCard, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.ROUTE);
            app.mapui.MapBindingAdapters.setCardColorByMode(this.joystickCard, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.JOYSTICK);
            app.mapui.MapBindingAdapters.setTextColorByMode(this.routeLabel, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.ROUTE);
            app.mapui.MapBindingAdapters.setSelectionMarkByMode(this.fixedCheck, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.FIXED);
            app.mapui.MapBindingAdapters.setSelectionMarkByMode(this.joystickCheck, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.JOYSTICK);
            app.mapui.MapBindingAdapters.setSelectionMarkByMode(this.routeCheck, viewModelSelectedServiceModeGetValue, model.FakeGpsMode.ROUTE);
        }
        // Listeners are attached only on passes that carry 0x4. Selection and view-model changes
        // (0x1, 0x2) leave them untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            // fixedCard gets id 1, routeCard id 2 and joystickCard id 3, each matching the mode
            // set in _internalCallbackOnClick.
            this.fixedCard.setOnClickListener(mCallback7);
            this.routeCard.setOnClickListener(mCallback8);
            this.joystickCard.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.mapui.ServiceModeViewModel viewModel = this.viewModel;

        // The click does nothing while no view model is set. Example: tapping joystickCard fires
        // mCallback6 with id 3, which calls setSelectedServiceMode(JOYSTICK), and the LiveData
        // change then sets flag 0x1 for the next pass.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setSelectedServiceMode(FakeGpsMode.ROUTE);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSelectedServiceMode(FakeGpsMode.JOYSTICK);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSelectedServiceMode(FakeGpsMode.FIXED);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedServiceMode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial bind and click listeners
    flag mapping end*/
}
