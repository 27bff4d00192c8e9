/*
 * Binds one saved location to a list item view. It writes the location's address, launches a
 * coroutine given the selection mark and the location, and wires the card's click to the item
 * handler. Setters record dirty bits and request a rebind, and executeBindings applies only the
 * views those bits concern. Clicks are resolved when they happen, from whatever handler and
 * location are set at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miderel.fakegps.R;
import com.google.android.material.card.MaterialCardView;

import callback.ClickHandler;
import app.fixedlocation.LocationListAdapter;
import app.fixedlocation.SetLocationVisibilityCoroutine;
import app.location2.FixedLocation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public class LocationItemBindingImpl extends LocationItemBinding implements ClickHandler.Listener {

    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // Only the card at index 3 is found by id; indexes 0 to 2 are the selection card, mark and
        // address that the binding writes to.
        sViewIds.put(R.id.materialCardView, 3);
    }
    @Nullable
    public final View.OnClickListener mCallback1;

    public LocationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private LocationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData slots are registered, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (MaterialCardView) bindings[0]
            , (MaterialCardView) bindings[3]
            , (View) bindings[1]
            );
        this.fixedAddress.setTag(null);
        this.selectedMarkCard.setTag(null);
        this.selectedMark.setTag(null);
        setRootTag(root);
        // One click listener is made per binding, built with this binding and id 1; it is attached
        // to selectedMarkCard on a full rebind.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
     * Ids 6, 15, 8 and 16 all return true, though ids 15 and 16 reach setters that store nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setHandler((LocationListAdapter.ItemClickListener) variable);
        }
        else if (15 == variableId) {
            setAddressCallback((LocationListAdapter.SwipeShowMapListener) variable);
        }
        else if (8 == variableId) {
            setLocation((FixedLocation) variable);
        }
        else if (16 == variableId) {
            setMarkCallback((LocationListAdapter.SwipeDeleteListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x1, which neither mask in executeBindings includes, so no view is rewritten; the
     * new handler is read on the next click.
     */
    @Override
    public void setHandler(@Nullable LocationListAdapter.ItemClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setAddressCallback(@Nullable LocationListAdapter.SwipeShowMapListener AddressCallback) {
    }
    /**
     * Bit 0x4 is in mask 0x14, so the next pass rewrites the address and launches the mark
     * coroutine again; a null location leaves the previous address and mark in place.
     */
    @Override
    public void setLocation(@Nullable FixedLocation Location) {
        this.mLocation = Location;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMarkCallback(@Nullable LocationListAdapter.SwipeDeleteListener MarkCallback) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Mask 0x14 is location (0x4) or full rebind (0x10); mask 0x10 alone attaches the click
     * listener. Example: setLocation on a bound item raises only 0x4, so the address and mark
     * update but the listener is not set again.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FixedLocation location = mLocation;

        if ((dirtyFlags & 0x14L) != 0) {
            TextView fixedAddress = this.fixedAddress;
            if (location != null) {
                fixedAddress.setText(location.address);
            }
            View selectedMark = this.selectedMark;
            if (location != null) {
                // the selected mark's visibility is updated from a launched coroutine
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // Each pass with a location launches a new coroutine in a fresh main-dispatcher
                // scope; the returned Job is not kept.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetLocationVisibilityCoroutine(null, selectedMark, location));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.selectedMarkCard.setOnClickListener(mCallback1);
        }
    }

    /**
     * Reads mHandler and mLocation once into locals, then passes the location's id to the
     * handler's listener. With no handler the click does nothing, and sourceId is not consulted.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LocationListAdapter.ItemClickListener handler = mHandler;
        FixedLocation location = mLocation;
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.listener.invoke(location.locationId);
        }
    }
    // dirty bits: 0x1 handler, 0x4 location, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
