/*
 * Binds a map-type picker with three cards (default, satellite and terrain) to the selectedMapType
 * LiveData of a MapTypeViewModel. The constructor gets the views from a 15-slot array, builds
 * three click handlers and schedules the first bind. setViewModel and LiveData changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object
 * lock, reads the current selection once and passes it to MapBindingAdapters for every card, label
 * and check mark. A card click goes through _internalCallbackOnClick, which writes the chosen type
 * back to the view model, and the resulting LiveData change recolors the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.fakegps.R;
import com.google.android.material.card.MaterialCardView;

import callback.ClickHandler;
import model.MapType;

public class MapTypeBindingImpl extends ItemActionBaseBinding implements ClickHandler.Listener {

    /**
     * Maps view ids to slots of the bindings array that mapBindings fills: the three icons go to
     * slots 10 to 12 and the cancel and done buttons to 13 and 14, matching the casts in the
     * constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ic_map_default, 10);
        sViewsWithIds.put(R.id.ic_map_satellite, 11);
        sViewsWithIds.put(R.id.ic_map_terrain, 12);
        sViewsWithIds.put(R.id.cancel_btn, 13);
        sViewsWithIds.put(R.id.done_btn, 14);
    }
    @NonNull
    public final MaterialCardView defaultCard;
    @NonNull
    public final MaterialCardView satelliteCard;
    @NonNull
    public final MaterialCardView terrainCard;
    /**
     * Click handlers for the three cards; each is given a source id in the constructor and is
     * attached to its card in executeBindings.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback2;

    public MapTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots, indices 0 to 14, one more than the highest index read below (the
        // done button at 14).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private MapTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observable this binding tracks, the
        // selectedMapType LiveData registered under id 0 in executeBindings. Slot 0 is the root
        // card, and slots 1, 4 and 7 are the cards this class keeps itself.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.titleText.setTag(null);
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        this.defaultCard = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.defaultCard.setTag(null);
        this.satelliteCard = (com.google.android.material.card.MaterialCardView) bindings[4];
        this.satelliteCard.setTag(null);
        this.terrainCard = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.terrainCard.setTag(null);
        this.subtitleText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        // Each ClickHandler gets this binding as its listener and a source id that
        // _internalCallbackOnClick switches on: mCallback3 carries 2 (satellite), mCallback1
        // carries 3 (terrain) and mCallback2 carries 1 (default). The field numbers do not follow
        // the ids, so check any change against the listener setup in executeBindings.
        mCallback3 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 3);
        mCallback2 = new ClickHandler(this, 1);
        // Schedules the first bind with flag 0x4, so that pass both sets the values and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them in: 0x4 on its own is inside the 0x7
                // mask in executeBindings, so a full pass still recomputes every bound value and
                // reattaches the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means changes are waiting that executeBindings has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted and passed to setViewModel. Any other id returns false,
        // so the caller can tell that the value was not applied. A value of the wrong type fails
        // the cast with a ClassCastException.
        if (17 == variableId) {
            setViewModel((app.mapui.MapTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.mapui.MapTypeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 is inside the 0x7 mask, so the next pass reads selectedMapType from the new
            // view model and moves the LiveData registration to it. 0x4 stays clear, so the
            // listeners are not set again. Example: flags 0x0 become 0x2, and 0x2 & 0x4 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData that executeBindings registers. Any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedMapType((androidx.lifecycle.LiveData<model.MapType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedMapType(androidx.lifecycle.LiveData<model.MapType> ViewModelSelectedMapType, int fieldId) {
        // Only property id 0 counts as a change. It sets flag 0x1 and returns true; any other
        // property id leaves the flags unchanged.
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
        // Takes a copy of the flags and clears them under the lock. A change that arrives while
        // the views are being updated sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<model.MapType> viewModelSelectedMapType = null;
        // Reads the field once, so the whole pass uses a single reference.
        app.mapui.MapTypeViewModel viewModel = this.viewModel;
        model.MapType viewModelSelectedMapTypeGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model the LiveData is null. It is still handed to
            // updateLiveDataRegistration, and the selection stays null for every adapter call
            // below.
            viewModelSelectedMapType = viewModel != null ? viewModel.selectedMapType : null;
            updateLiveDataRegistration(0, viewModelSelectedMapType);


            // A LiveData that has never been given a value also returns null from getValue.
            if (viewModelSelectedMapType != null) {
                // read viewModel.selectedMapType.getValue()
                viewModelSelectedMapTypeGetValue = viewModelSelectedMapType.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Each call pairs a view with the map type it stands for, so the card, text and check
            // mark of one option react only to that type matching the selection.
            app.mapui.MapBindingAdapters.setTextColorByMapType(this.titleText, viewModelSelectedMapTypeGetValue, model.MapType.DEFAULT);
            app.mapui.MapBindingAdapters.setCardColorByMapType(this.defaultCard, viewModelSelectedMapTypeGetValue, model.MapType.DEFAULT);
            app.mapui.MapBindingAdapters.setCardColorByMapType(this.satelliteCard, viewModelSelectedMapTypeGetValue, model.MapType.SATELLITE);
            app.mapui.MapBindingAdapters.setCardColorByMapType(this.terrainCard, viewModelSelectedMapTypeGetValue, model.MapType.TERRAIN);
            app.mapui.MapBindingAdapters.setTextColorByMapType(this.subtitleText, viewModelSelectedMapTypeGetValue, model.MapType.SATELLITE);
            app.mapui.MapBindingAdapters.setSelectionMarkByMapType(this.leftIcon, viewModelSelectedMapTypeGetValue, model.MapType.DEFAULT);
            app.mapui.MapBindingAdapters.setSelectionMarkByMapType(this.rightIcon, viewModelSelectedMapTypeGetValue, model.MapType.SATELLITE);
            app.mapui.MapBindingAdapters.setSelectionMarkByMapType(this.trailingIcon, viewModelSelectedMapTypeGetValue, model.MapType.TERRAIN);
            app.mapui.MapBindingAdapters.setTextColorByMapType(this.captionText, viewModelSelectedMapTypeGetValue, model.MapType.TERRAIN);
        }
        // Listeners are set only on a pass that carries 0x4, which comes from invalidateAll. A
        // later view-model or selection change (0x2 or 0x1) leaves them in place.
        if ((dirtyFlags & 0x4L) != 0) {
            // defaultCard gets source id 1, satelliteCard id 2 and terrainCard id 3, matching the
            // cases in _internalCallbackOnClick.
            this.defaultCard.setOnClickListener(mCallback2);
            this.satelliteCard.setOnClickListener(mCallback3);
            this.terrainCard.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.mapui.MapTypeViewModel viewModel = this.viewModel;

        // The switch uses the source id from the ClickHandler; with a null view model a click does
        // nothing. Example: tapping terrainCard fires mCallback1 with id 3, which calls
        // setSelectedMapType(TERRAIN), and the LiveData update then sets flag 0x1 through
        // onChangeViewModelSelectedMapType.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSelectedMapType(MapType.SATELLITE);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSelectedMapType(MapType.TERRAIN);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSelectedMapType(MapType.DEFAULT);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedMapType
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial bind and click listeners
    flag mapping end*/
}
