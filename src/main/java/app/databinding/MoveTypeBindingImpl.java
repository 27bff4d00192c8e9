/*
 * Binds a move-type picker with three cards (walking, cycling and driving) to the moveType
 * LiveData of a RouteMoveTypeViewModel, and shows an explanation string for the chosen type. The
 * constructor gets the views from a 16-slot array, builds three click handlers and schedules the
 * first bind. setViewModel and LiveData changes set bits in mDirtyFlags. executeBindings consumes
 * those bits, reads the move type once, recolors labels, icons, cards and check marks through
 * RouteMoveBindingAdapters, and picks the explanation by enum ordinal. Card clicks go through
 * _internalCallbackOnClick into setMoveType, and the resulting LiveData change starts the next
 * pass.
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
import model.MoveType;

public class MoveTypeBindingImpl extends MoveTypeBaseBinding implements ClickHandler.Listener {

    /**
     * Maps the cancel and continue buttons to slots 14 and 15, the two extra slots that make this
     * array one longer than in the other pickers.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cancel_btn, 14);
        sViewsWithIds.put(R.id.continue_btn, 15);
    }
    /**
     * Views this class holds itself: the three cards at slots 1, 5 and 9 and the explanation text
     * at slot 13.
     */
    @NonNull
    public final MaterialCardView walkingCard;
    @NonNull
    public final TextView explanationText;
    @NonNull
    public final MaterialCardView cyclingCard;
    @NonNull
    public final MaterialCardView drivingCard;
    /**
     * Click handlers for the cards, paired with source ids in the constructor.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public MoveTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indices 0 to 15, the highest being the continue button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private MoveTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData (moveType) that executeBindings
        // registers under id 0. Slot 0 is the root card.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.cyclingLabel.setTag(null);
        this.drivingLabel.setTag(null);
        this.cyclingIcon.setTag(null);
        this.drivingIcon.setTag(null);
        this.walkingIcon.setTag(null);
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        this.walkingCard = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.walkingCard.setTag(null);
        this.explanationText = (android.widget.TextView) bindings[13];
        this.explanationText.setTag(null);
        this.cyclingCard = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.cyclingCard.setTag(null);
        this.drivingCard = (com.google.android.material.card.MaterialCardView) bindings[9];
        this.drivingCard.setTag(null);
        this.cyclingCheck.setTag(null);
        this.drivingCheck.setTag(null);
        this.walkingCheck.setTag(null);
        this.walkingLabel.setTag(null);
        setRootTag(root);
        // Here each field number equals its source id: mCallback1 carries 1 (walking), mCallback2
        // carries 2 (cycling) and mCallback3 carries 3 (driving), as handled in
        // _internalCallbackOnClick.
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // The first bind carries flag 0x4, so it sets both the views and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 outright drops any pending 0x1 or 0x2, but 0x4 alone passes the 0x7
                // mask, so a full pass still runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17 is the only one handled and goes to setViewModel. Any other id returns
        // false, and a value of the wrong type fails the cast.
        if (17 == variableId) {
            setViewModel((ui.route.RouteMoveTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ui.route.RouteMoveTypeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass read moveType from the new view model and move the
            // LiveData registration to it. The listeners stay as they are, because 0x4 is clear.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the moveType LiveData, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMoveType((androidx.lifecycle.LiveData<model.MoveType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMoveType(androidx.lifecycle.LiveData<model.MoveType> ViewModelMoveType, int fieldId) {
        // Property 0 sets flag 0x1 and returns true. Any other property id changes nothing and
        // returns false.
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
        synchronized(this) {
            // The copy-and-clear happens under the lock, so a change during the pass raises new
            // bits rather than being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<model.MoveType> viewModelMoveType = null;
        // The field is read once, and that same reference is used for the whole pass.
        ui.route.RouteMoveTypeViewModel viewModel = this.viewModel;
        model.MoveType viewModelMoveTypeGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model both the LiveData and the selected value stay null, and that null
            // is what every adapter call receives.
            viewModelMoveType = viewModel != null ? viewModel.moveType : null;
            updateLiveDataRegistration(0, viewModelMoveType);


            // An unset LiveData also returns null here.
            if (viewModelMoveType != null) {
                // read viewModel.moveType.getValue()
                viewModelMoveTypeGetValue = viewModelMoveType.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Each call pairs a view with the move type it stands for. Example: with CYCLING
            // selected, cyclingLabel, cyclingIcon, cyclingCard and cyclingCheck each receive
            // CYCLING twice, while the walking and driving views receive a type that does not
            // match theirs.
            ui.route.RouteMoveBindingAdapters.setTextColorByMoveType(this.cyclingLabel, viewModelMoveTypeGetValue, model.MoveType.CYCLING);
            ui.route.RouteMoveBindingAdapters.setTextColorByMoveType(this.drivingLabel, viewModelMoveTypeGetValue, model.MoveType.DRIVING);
            ui.route.RouteMoveBindingAdapters.setIconColorByMoveType(this.cyclingIcon, viewModelMoveTypeGetValue, model.MoveType.CYCLING);
            ui.route.RouteMoveBindingAdapters.setIconColorByMoveType(this.drivingIcon, viewModelMoveTypeGetValue, model.MoveType.DRIVING);
            ui.route.RouteMoveBindingAdapters.setIconColorByMoveType(this.walkingIcon, viewModelMoveTypeGetValue, model.MoveType.WALKING);
            ui.route.RouteMoveBindingAdapters.setCardColorByMoveType(this.walkingCard, viewModelMoveTypeGetValue, model.MoveType.WALKING);
            // explanation text for the selected moving type
            int explanationRes;
            // Depends on the declaration order of MoveType: ordinal 0 is walking, 1 is cycling and
            // 2 is driving. Reordering the enum swaps the texts, and an added constant reaches the
            // default branch and throws.
            // Without a selected value yet there is no explanation to show.
            if (viewModelMoveTypeGetValue != null) {
                switch (viewModelMoveTypeGetValue.ordinal()) {
                    case 0:
                        explanationRes = R.string.walking_move_mode_explanation;
                        break;
                    case 1:
                        explanationRes = R.string.cycling_move_mode_explanation;
                        break;
                    case 2:
                        explanationRes = R.string.driving_move_mode_explanation;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                // Reached only with a non-null type. With null, nothing clears the text view, so
                // it keeps the text it already had. The string is resolved through the text view's
                // context.
                Context context = this.explanationText.getContext();
                this.explanationText.setText(context.getString(explanationRes));
            }
            ui.route.RouteMoveBindingAdapters.setCardColorByMoveType(this.cyclingCard, viewModelMoveTypeGetValue, model.MoveType.CYCLING);
            ui.route.RouteMoveBindingAdapters.setCardColorByMoveType(this.drivingCard, viewModelMoveTypeGetValue, model.MoveType.DRIVING);
            ui.route.RouteMoveBindingAdapters.setSelectionMarkByMoveType(this.cyclingCheck, viewModelMoveTypeGetValue, model.MoveType.CYCLING);
            ui.route.RouteMoveBindingAdapters.setSelectionMarkByMoveType(this.drivingCheck, viewModelMoveTypeGetValue, model.MoveType.DRIVING);
            ui.route.RouteMoveBindingAdapters.setSelectionMarkByMoveType(this.walkingCheck, viewModelMoveTypeGetValue, model.MoveType.WALKING);
            ui.route.RouteMoveBindingAdapters.setTextColorByMoveType(this.walkingLabel, viewModelMoveTypeGetValue, model.MoveType.WALKING);
        }
        // Listeners are set only when 0x4 is present, that is after invalidateAll, and not on
        // selection or view-model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            // walkingCard gets id 1, cyclingCard id 2 and drivingCard id 3, matching the move
            // types set in _internalCallbackOnClick.
            this.walkingCard.setOnClickListener(mCallback1);
            this.cyclingCard.setOnClickListener(mCallback2);
            this.drivingCard.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ui.route.RouteMoveTypeViewModel viewModel = this.viewModel;

        // A click with no view model set does nothing. Example: tapping drivingCard fires
        // mCallback3 with id 3, which calls setMoveType(DRIVING); the moveType LiveData change
        // then sets flag 0x1 through onChangeViewModelMoveType.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setMoveType(MoveType.DRIVING);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setMoveType(MoveType.WALKING);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setMoveType(MoveType.CYCLING);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.moveType
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial bind and click listeners
    flag mapping end*/
}
