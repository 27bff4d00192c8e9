/*
 * Connects an AddRouteViewModel to the add-route screen by tracking five LiveData values as dirty
 * bits and applying only the changed ones in executeBindings. setViewModel and onFieldChange set
 * bits under the binding's lock, and requestRebind schedules a pass. executeBindings takes and
 * clears those bits, re-registers each LiveData it reads and updates the matching views. The first
 * pass also attaches a text watcher and two click listeners. The watcher starts a cancellable
 * address lookup on each edit, a click on the suggestion makes it the next stop, and the save
 * button launches a coroutine that stores the route with the current stops.
 */
package app.databinding;

import android.location.Address;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.miderel.fakegps.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.location2.RoutePath;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import model.MoveType;
import model.RouteStep;
import ui.route.AddRouteViewModel;
import ui.route.SaveRouteCoroutine;
import ui.route.SearchTextChangedCoroutine;

/**
 * Binds the add-route screen to an AddRouteViewModel: the step title, the address suggested for
 * the search text, the move type chip and the save button, shown once the route is found.
 */
public class RouteSearchBinding extends CardFormBindingBase {
    /**
     * mapBindings uses this map to put views that are found by id, rather than by a binding tag,
     * into fixed slots of the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 5 are the root and the views with bound expressions; the rest are found by id.
        sViewsWithIds.put(R.id.route_map, 6);
        sViewsWithIds.put(R.id.back_card, 7);
        sViewsWithIds.put(R.id.search_box, 8);
        sViewsWithIds.put(R.id.route_map_type_fab, 9);
        sViewsWithIds.put(R.id.bottom_message_card, 10);
    }

    /**
     * The lookup of the last search text, cancelled when the text changes again.
     */
    @Nullable
    public Job searchJob;

    public RouteSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an 11-slot array, 11 being one more
        // than the highest slot in sViewsWithIds, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    /**
     * Each cast must match the view type found at that slot, or construction fails with a
     * ClassCastException; the nulls fill base parameters for which this layout supplies no view.
     */
    private RouteSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields: stepTitle, selectedAddress, hasSelection, stepMode and moveType.
        super(bindingComponent, root, 5
            , (MaterialCardView) bindings[7]
            , (LinearLayout) bindings[8]
            , null
            , (ExtendedFloatingActionButton) bindings[3]
            , (TextView) bindings[1]
            , (FloatingActionButton) bindings[9]
            , (Chip) bindings[4]
            , (TextView) bindings[2]
            , (FragmentContainerView) bindings[6]
            , null
            , null
            , (AppCompatEditText) bindings[5]
            , null
            , (LinearLayout) bindings[10]
            , null
            , (ConstraintLayout) bindings[0]
            );
        // The tags by which mapBindings found the bound views are cleared once they are mapped,
        // and setRootTag tags the root with this binding so the binding can be looked up from the
        // view.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.primaryFab.setTag(null);
        this.moveModeChip.setTag(null);
        this.searchEditText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which runs every block because each mask in executeBindings
        // includes 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed, because 0x40 alone already selects every
            // block, so any bits that were pending add nothing.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 12, the same id setViewModel notifies, is accepted; any other id
        // returns false to tell the caller the variable was not set.
        if (12 == variableId) {
            setViewModel((AddRouteViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddRouteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 re-runs the four LiveData blocks so they register against the new view
            // model's LiveData, but it does not re-run the listener block.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n is flag 1 << n: a change of that LiveData rebinds the views that read it.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // Example: a change of hasSelection in slot 2 sets 0x4, which the 0x66 mask in
                // executeBindings then picks up.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are taken and cleared in one locked step, so a change that lands during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every block in this pass sees the same instance even if
        // setViewModel runs in the meantime.
        AddRouteViewModel viewModel = this.viewModel;
        // Mask 0x61 is stepTitle, the view model and the first bind. With a null view model, null
        // is registered in slot 0, which drops the old observer, and the title text is cleared.
        if ((dirtyFlags & 0x61L) != 0) {
            LiveData<String> stepTitle = viewModel != null ? viewModel.getStepTitle() : null;
            updateLiveDataRegistration(0, stepTitle);
            TextViewBindingAdapter.setText(this.titleText, stepTitle != null ? stepTitle.getValue() : null);
        }
        // Both values are handled in one block because the suggestion's text and its visibility
        // are set together; mask 0x66 covers selectedAddress, hasSelection, the view model and the
        // first bind.
        if ((dirtyFlags & 0x66L) != 0) {
            LiveData<Address> selectedAddress = viewModel != null ? viewModel.getSelectedAddress() : null;
            LiveData<Boolean> hasSelection = viewModel != null ? viewModel.getHasSelection() : null;
            updateLiveDataRegistration(1, selectedAddress);
            updateLiveDataRegistration(2, hasSelection);
            Address address = selectedAddress != null ? selectedAddress.getValue() : null;
            // The suggestion shows the found address while a selection is offered.
            TextViewBindingAdapter.setText(this.subtitleText, address != null ? address.getAddressLine(0) : null);
            // safeUnbox maps a null Boolean to false, so with no view model or no value the
            // suggestion is GONE.
            this.subtitleText.setVisibility(hasSelection != null && safeUnbox(hasSelection.getValue()) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            LiveData<RouteStep> stepMode = viewModel != null ? viewModel.getStepMode() : null;
            updateLiveDataRegistration(3, stepMode);
            RouteStep step = stepMode != null ? stepMode.getValue() : null;
            // The save button shows only at RouteStep.SAVE_ROUTE; any other step, or a null step,
            // hides it.
            this.primaryFab.setVisibility(step == RouteStep.SAVE_ROUTE ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            LiveData<MoveType> moveTypeData = viewModel != null ? viewModel.getMoveType() : null;
            updateLiveDataRegistration(4, moveTypeData);
            MoveType moveType = moveTypeData != null ? moveTypeData.getValue() : null;
            this.moveModeChip.setVisibility(moveType != null ? View.VISIBLE : View.GONE);
            if (moveType != null) {
                // WALKING and CYCLING get their own strings, and every other non-null move type
                // gets the driving string.
                this.moveModeChip.setText(moveType == MoveType.WALKING ? R.string.walking
                        : moveType == MoveType.CYCLING ? R.string.cycling : R.string.driving);
            }
        }
        // The listeners read this.viewModel when called, so they are attached once.
        if ((dirtyFlags & 0x40L) != 0) {
            this.searchEditText.addTextChangedListener(new SearchTextWatcher());
            // The suggestion text and the primary button call pickSuggestion and saveRoute, which
            // both re-read this.viewModel at click time and do nothing without one.
            this.subtitleText.setOnClickListener(view -> pickSuggestion());
            this.primaryFab.setOnClickListener(view -> saveRoute());
        }
    }

    /**
     * The suggested address becomes the next stop, brought into view, and the search is closed.
     */
    public final void pickSuggestion() {
        AddRouteViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // getSelectedAddress is dereferenced without a check, so the view model must return a
            // LiveData object here even when its value is null.
            Address address = viewModel.getSelectedAddress().getValue();
            if (address != null) {
                viewModel.setSelectedLocation(new LatLng(address.getLatitude(), address.getLongitude()));
                // The screen moves the camera to the origin, or to the destination once there is one.
                (viewModel.getDestinationStop().getValue() == null ? viewModel.getShowOrigin() : viewModel.getShowDestination()).setValue(true);
            }
            // resetSearch runs even when no address was found, so a click on an empty suggestion
            // still closes the search.
            viewModel.resetSearch();
        }
    }

    /**
     * Inserts the found route with the stops as they stand now, so an address looked up after the
     * route was found is kept; the screen closes when the insert is done.
     */
    public final void saveRoute() {
        AddRouteViewModel viewModel = this.viewModel;
        // Nothing is saved until a route has been found; with no view model or a null route the
        // click has no effect.
        if (viewModel != null && viewModel.getRoute().getValue() != null) {
            RoutePath found = viewModel.getRoute().getValue();
            // Only the two stops are taken from the view model at this moment; the id, moving
            // type, url data and selected flag all come from the found route.
            RoutePath route = new RoutePath(found.routeId, viewModel.getOriginStop().getValue(),
                    viewModel.getDestinationStop().getValue(), found.movingType, found.urlData, found.selected);
            // launch returns at once and the job is not kept, so nothing in this binding cancels
            // the insert once it has started.
            BuildersKt.launch(viewModel.getUiScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SaveRouteCoroutine(route, viewModel).run((Continuation) continuation));
        }
    }

    /**
     * Each non-blank text is looked up with the geocoder; a blank one hides the suggestion.
     */
    public final class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The outer binding's view model is read on every edit, so a watcher that was attached
            // once still follows later setViewModel calls.
            AddRouteViewModel viewModel = RouteSearchBinding.this.viewModel;
            if (viewModel == null) {
                return;
            }
            // The previous lookup is cancelled first, even for blank text, so the lookup for older
            // text is abandoned.
            if (searchJob != null) {
                searchJob.cancel(null);
            }
            // Blank means empty after trimming, for example three spaces, and in that case the
            // suggestion is hidden without starting a lookup.
            if (s.toString().trim().isEmpty()) {
                viewModel.getHasSelection().setValue(false);
                return;
            }
            viewModel.isSearching().setValue(true);
            // The text is copied to a String, so the coroutine looks up the text as it was at this
            // edit and not the live Editable.
            String text = s.toString();
            // The job is stored so the next edit can cancel it: typing ab and then abc cancels the
            // lookup for ab and starts a new one for abc.
            searchJob = BuildersKt.launch(viewModel.getUiScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SearchTextChangedCoroutine(viewModel, text).run((Continuation) continuation));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    // dirty bits: 0x1 stepTitle, 0x2 selectedAddress, 0x4 hasSelection, 0x8 stepMode, 0x10
    // moveType, 0x20 view model, 0x40 first bind and listeners
    public long mDirtyFlags = 0xffffffffffffffffL;
}
