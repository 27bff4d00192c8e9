/*
 * Binds the views of a location-search screen to an AddFixedLocationViewModel with Android data
 * binding. The constructor maps 17 views once and hands most of them to FormBindingBase, and six
 * LiveData fields of the view model are observed under local field ids 0 to 5. A change only sets
 * bits in mDirtyFlags and requests a rebind: one bit per LiveData, 0x40 for a new view model and
 * 0x80 for a full invalidate. executeBindings later takes those bits and updates just the views
 * that depend on them. Text watchers forward typing to the view model, and three click ids reach
 * _internalCallbackOnClick through ClickHandler.
 */
package app.databinding

import android.location.Address
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import callback.ClickHandler
import app.fixedlocation.AddFixedLocationViewModel
import app.location2.FixedLocation
import app.util.AppUtils
import com.miderel.fakegps.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch

// The views are mapped once and shared between the superclass and this class
open class MapSearchBinding private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    bindings: Array<Any?>,
) : FormBindingBase(
    _bindingComponent,
    _root,
    6,
    bindings[14] as MaterialCardView,
    bindings[15] as LinearLayout,
    bindings[3] as ImageView,
    bindings[12] as FragmentContainerView,
    bindings[8] as FloatingActionButton,
    bindings[4] as TextView,
    bindings[7] as ExtendedFloatingActionButton,
    bindings[1] as LinearLayout,
    bindings[2] as AppCompatEditText,
    bindings[6] as TextView,
    bindings[5] as LinearLayout,
    bindings[16] as TextView,
    bindings[13] as ConstraintLayout,
), ClickHandler.Listener {

    /**
     * Slots 12 to 16 of the mapped array are found through sViewsWithIds and the remaining slots
     * through the layout's binding tags; the 6 passed to the superclass above equals the number of
     * local field ids handled in onFieldChange.
     */
    constructor(
        _bindingComponent: DataBindingComponent?,
        _root: View,
    ) : this(
        _bindingComponent,
        _root,
        ViewDataBinding.mapBindings(_bindingComponent, _root, 17, null, sViewsWithIds),
    )

    /**
     * Both watchers are created lazily in executeBindings and then kept, so each rebind reattaches
     * the same instance with only its viewModel replaced.
     */
    var searchQueryChangeListener: SearchQueryWatcher? = null
    var manualAddressChangeListener: ManualAddressWatcher? = null
    /**
     * Starts at -1, with every bit set, until init's invalidateAll replaces it with 0x80; bits 0x1
     * to 0x20 mark the six LiveData, 0x40 a new view model and 0x80 a full rebind, and it is only
     * read or written inside synchronized(this).
     */
    var mDirtyFlags: Long = -1L
    /**
     * These three views, from slots 10, 11 and 9, are not given to the superclass and are held
     * here instead.
     */
    val messageContainer: LinearLayout
    val searchInput: AppCompatEditText
    val messageText: TextView
    /**
     * Each listener is a ClickHandler that carries a click id, and _internalCallbackOnClick
     * switches on that id.
     */
    val clearClickListener: View.OnClickListener
    val backClickListener: View.OnClickListener
    val searchClickListener: View.OnClickListener

    /**
     * After mapping, the bound views have their tags cleared, and setRootTag links this binding to
     * the root view.
     */
    init {
        backButton.setTag(null)
        fixedLocationsPanelNew.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        messageContainer = bindings[10] as LinearLayout
        messageContainer.setTag(null)
        searchInput = bindings[11] as AppCompatEditText
        searchInput.setTag(null)
        messageText = bindings[9] as TextView
        messageText.setTag(null)
        title.setTag(null)
        typeFilterButton.setTag(null)
        zoomButtonContainer.setTag(null)
        btnOpenMap.setTag(null)
        errorText.setTag(null)
        buttonLayout.setTag(null)
        setRootTag(_root)

        // Click ids: 1 toggles the map panel, 2 adopts the selected address as the location and 3
        // saves the location.
        clearClickListener = ClickHandler(this, 2)
        backClickListener = ClickHandler(this, 1)
        searchClickListener = ClickHandler(this, 3)
        // Sets the flags to 0x80 and requests the first rebind, which attaches the click listeners
        // and fills every view.
        invalidateAll()
    }

    /**
     * Copies typed text into the address of the current selected location; the FixedLocation is
     * changed in place and the LiveData value is not set again, so its observers are not notified.
     */
    class ManualAddressWatcher : TextViewBindingAdapter.OnTextChanged {
        var viewModel: AddFixedLocationViewModel? = null

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The watcher is only attached in executeBindings after a non-null view model has been
            // assigned to it.
            val vm = viewModel!!
            vm.selectedLocation.value?.address = s.toString()
        }

    }


    class SearchQueryWatcher : TextViewBindingAdapter.OnTextChanged {

        var viewModel: AddFixedLocationViewModel? = null

        /**
         * Each change first cancels the pending geocoding job, so only the latest query's lookup
         * can finish. A query such as " Paris " is non-blank, so it sets loading and error true
         * and saved false and starts a lookup with the untrimmed text. An all-space query clears
         * all three flags and starts nothing.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val vm = viewModel!!
            vm.addressJob.cancel(null)

            val trimmedInput = s.trim()
            if (trimmedInput.isNotEmpty() && trimmedInput != "") {
                vm.loading.value = true
                vm.saved.value = false
                vm.error.value = true
                // searching location with Geocoding
                vm.addressJob = vm.scope.launch {
                    vm.loadAddressFromGeocoder(s)
                }
            } else {
                vm.loading.value = false
                vm.saved.value = false
                vm.error.value = false
            }
        }

    }

    /**
     * Maps layout ids to their fixed slots 12 to 16 in the mapped view array.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.fixed_map, 12)
            sViewsWithIds.put(R.id.top_bar_search, 13)
            sViewsWithIds.put(R.id.back_button, 14)
            sViewsWithIds.put(R.id.bottom_message_card, 15)
            sViewsWithIds.put(R.id.title, 16)
        }
    }

    /**
     * Bit 0x40 is in every section mask of executeBindings, so a new view model re-registers all
     * six LiveData and rebinds both watchers; property id 2 is the same variable id that
     * setVariable accepts.
     */
    override fun setViewModel(viewModel: AddFixedLocationViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so ids 0 to 5 map to bits 0x1
     * to 0x20; any other id returns false and causes no rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 ->
                return onChangeViewModelSelectedAddress(
                    `object` as LiveData<Address>?,
                    fieldId,
                )
            1 ->
                return onChangeViewModelKeyboardVisible(
                    `object` as LiveData<Boolean>?,
                    fieldId,
                )
            2 ->
                return onChangeViewModelError(
                    `object` as LiveData<Boolean>?,
                    fieldId,
                )
            3 ->
                return onChangeViewModelSelectedLocation(
                    `object` as LiveData<FixedLocation>?,
                    fieldId,
                )
            4 ->
                return onChangeViewModelLoading(
                    `object` as LiveData<Boolean>?,
                    fieldId,
                )
            5 ->
                return onChangeViewModelSaved(
                    `object` as LiveData<Boolean>?,
                    fieldId,
                )
        }
        return false
    }

    /**
     * Only fieldId 0 marks the binding dirty; bit 0x1 refreshes errorText from the selected
     * address.
     */
    private fun onChangeViewModelSelectedAddress(
        viewModelSelectedAddress: LiveData<Address>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 drives the visibility of fixedLocationsPanelNew and zoomButtonContainer.
     */
    private fun onChangeViewModelKeyboardVisible(
        viewModelKeyboardVisible: LiveData<Boolean>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x4 drives backButton visibility.
     */
    private fun onChangeViewModelError(
        viewModelError: LiveData<Boolean>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x8 drives the visibility of messageContainer, messageText and typeFilterButton, and the
     * text of searchInput.
     */
    private fun onChangeViewModelSelectedLocation(
        viewModelSelectedLocation: LiveData<FixedLocation>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x10 drives title visibility.
     */
    private fun onChangeViewModelLoading(
        viewModelLoading: LiveData<Boolean>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x20 drives buttonLayout visibility.
     */
    private fun onChangeViewModelSaved(
        viewModelSaved: LiveData<Boolean>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // The flags are taken and cleared together under the lock, so a change arriving during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel

        var selectedAddressValue: Address? = null
        var manualAddressWatcher: ManualAddressWatcher? = null
        var keyboardVisibility = 0
        var viewModelSelectedLocationGetAddress: String? = null
        var locationSelectedVisibility = 0
        var noLocationVisibility = 0
        var loadingVisibility = 0
        var searchQueryWatcher: SearchQueryWatcher? = null
        var savedVisibility = 0
        var errorVisibility = 0
        // Each section below tests its own bit plus 0x40 and 0x80. For example, an error change
        // sets 0x4; 0x4 and 0xc4 is non-zero, so the error section runs, while 0x4 and 0xc2 is
        // zero, so the keyboard section is skipped.
        if ((dirtyFlags and 0xffL) != 0L) {
            if ((dirtyFlags and 0xc1L) != 0L) {
                val viewModelSelectedAddress: LiveData<Address>? = viewModel?.selectedAddress
                // Moves the slot-0 observer onto the current view model's LiveData, so a replaced
                // view model's LiveData no longer reaches this binding.
                updateLiveDataRegistration(0, viewModelSelectedAddress)
                selectedAddressValue = viewModelSelectedAddress?.value
            }
            // With no view model both watchers stay null and are passed to setTextWatcher as null
            // further down.
            if ((dirtyFlags and 0xc0L) != 0L && viewModel != null) {
                searchQueryWatcher = searchQueryChangeListener
                if (searchQueryWatcher == null) {
                    searchQueryWatcher = SearchQueryWatcher()
                    searchQueryChangeListener = searchQueryWatcher
                }
                searchQueryWatcher.viewModel = viewModel
                manualAddressWatcher = manualAddressChangeListener
                if (manualAddressWatcher == null) {
                    manualAddressWatcher = ManualAddressWatcher()
                    manualAddressChangeListener = manualAddressWatcher
                }
                manualAddressWatcher.viewModel = viewModel
            }
            val keyboardFlags = dirtyFlags and 0xc2L
            if (keyboardFlags != 0L) {
                val viewModelKeyboardVisible: LiveData<Boolean>? = viewModel?.keyboardVisible
                updateLiveDataRegistration(1, viewModelKeyboardVisible)
                val viewModelKeyboardVisibleValue =
                    ViewDataBinding.safeUnbox(viewModelKeyboardVisible?.value)
                if (keyboardFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelKeyboardVisibleValue) 0x80000L else 0x40000L
                }
                // safeUnbox turns a null value into false, so an unset LiveData hides both views.
                keyboardVisibility = if (viewModelKeyboardVisibleValue) View.VISIBLE else View.GONE
            }
            val errorFlags = dirtyFlags and 0xc4L
            if (errorFlags != 0L) {
                val viewModelError: LiveData<Boolean>? = viewModel?.error
                updateLiveDataRegistration(2, viewModelError)
                val viewModelErrorValue = ViewDataBinding.safeUnbox(viewModelError?.value)
                if (errorFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelErrorValue) 0x2000L else 0x1000L
                }
                errorVisibility = if (viewModelErrorValue) View.VISIBLE else View.GONE
            }
            val locationFlags = dirtyFlags and 0xc8L
            if (locationFlags != 0L) {
                val viewModelSelectedLocation: LiveData<FixedLocation>? = viewModel?.selectedLocation
                updateLiveDataRegistration(3, viewModelSelectedLocation)
                val selectedLocationValue = viewModelSelectedLocation?.value
                // A null selected location hides messageContainer and typeFilterButton and shows
                // messageText; a non-null one does the reverse.
                val hasLocation = selectedLocationValue != null
                viewModelSelectedLocationGetAddress = selectedLocationValue?.address
                val hasLocationValue = ViewDataBinding.safeUnbox(hasLocation)
                if (locationFlags != 0L) {
                    dirtyFlags = if (hasLocationValue) {
                        dirtyFlags or 0x200L or 0x20000L
                    } else {
                        dirtyFlags or 0x100L or 0x10000L
                    }
                }
                locationSelectedVisibility = if (hasLocationValue) View.VISIBLE else View.GONE
                noLocationVisibility = if (hasLocationValue) View.GONE else View.VISIBLE
            }
            // 0xd0 is 0x80, 0x40 and the loading bit 0x10 together.
            val loadingFlags = dirtyFlags and 0xd0L
            if (loadingFlags != 0L) {
                val viewModelLoading: LiveData<Boolean>? = viewModel?.loading
                updateLiveDataRegistration(4, viewModelLoading)
                val viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading?.value)
                if (loadingFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelLoadingValue) 0x8000L else 0x4000L
                }
                loadingVisibility = if (viewModelLoadingValue) View.VISIBLE else View.GONE
            }
            // 0xe0 is 0x80, 0x40 and the saved bit 0x20 together.
            val savedFlags = dirtyFlags and 0xe0L
            if (savedFlags != 0L) {
                val viewModelSaved: LiveData<Boolean>? = viewModel?.saved
                updateLiveDataRegistration(5, viewModelSaved)
                val viewModelSavedValue = ViewDataBinding.safeUnbox(viewModelSaved?.value)
                if (savedFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelSavedValue) 0x800L else 0x400L
                }
                savedVisibility = if (viewModelSavedValue) View.VISIBLE else View.GONE
            }
        }
        // Only invalidateAll sets 0x80, so the click listeners are attached on a full rebind and
        // not on ordinary LiveData changes.
        if ((dirtyFlags and 0x80L) != 0L) {
            this.backButton.setOnClickListener(backClickListener)
            this.typeFilterButton.setOnClickListener(searchClickListener)
            this.errorText.setOnClickListener(clearClickListener)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            // backButton visibility follows the error flag.
            this.backButton.visibility = errorVisibility
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            this.fixedLocationsPanelNew.visibility = keyboardVisibility
            this.zoomButtonContainer.visibility = keyboardVisibility
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            this.messageContainer.visibility = locationSelectedVisibility
            // When no location is selected, the address passed here is null.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSelectedLocationGetAddress)
            this.messageText.visibility = noLocationVisibility
            this.typeFilterButton.visibility = locationSelectedVisibility
        }
        if ((dirtyFlags and 0xc0L) != 0L) {
            // searchInput gets the watcher that edits the selected address, and btnOpenMap gets
            // the watcher that runs the geocoding search.
            TextViewBindingAdapter.setTextWatcher(
                this.searchInput,
                null,
                manualAddressWatcher,
                null,
                null,
            )
            TextViewBindingAdapter.setTextWatcher(
                this.btnOpenMap,
                null,
                searchQueryWatcher,
                null,
                null,
            )
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            this.title.visibility = loadingVisibility
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            // A null address leaves the earlier text of errorText in place.
            if (selectedAddressValue != null) {
                this.errorText.text = AppUtils.formatAddress(selectedAddressValue)
            }
        }
        if ((dirtyFlags and 0xe0L) != 0L) {
            this.buttonLayout.visibility = savedVisibility
        }
    }

    /**
     * Overwrites any pending bits with 0x80; because 0x80 is in every section mask, the next pass
     * recomputes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * True while any bit is pending, including the initial -1.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Variable id 2 is the only one accepted; any other id returns false and sets nothing.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (2 == variableId) {
            setViewModel(value as AddFixedLocationViewModel?)
            return true
        }
        return false
    }

    /**
     * clickId is the id given to the ClickHandler that fired, and nothing happens when there is no
     * view model.
     */
    override fun _internalCallbackOnClick(clickId: Int, view: View?) {
        when (clickId) {
            1 -> {
                mViewModel?.let {
                    it.toggleMapPanel()
                }
            }
            2 -> {
                mViewModel?.let { viewModel ->
                    viewModel.selectedAddress.value?.let {
                        // Builds a new FixedLocation with id 0, the formatted address and the
                        // coordinates of the selected Address.
                        val location = FixedLocation(
                            0L, AppUtils.formatAddress(it),
                            it.latitude,
                            it.longitude, null, null, 49
                        )
                        viewModel.selectedLocation.value = location
                        viewModel.locationSaved.value = true
                        // Flips loadingAddress: null or false becomes true, and true becomes
                        // false.
                        viewModel.loadingAddress.value = !(viewModel.loadingAddress.value == true)
                    }
                    // The panel toggles even when there is no selected address.
                    viewModel.toggleMapPanel()
                }
            }
            3 -> {
                mViewModel?.let { viewModel ->
                    viewModel.selectedLocation.value?.let { location ->
                        if (location.address.trim().isEmpty()) {
                            viewModel.dismissed.value = viewModel.dismissed.value != true
                        } else {
                            // Saving runs as a coroutine in the view model's scope, so the click
                            // returns at once.
                            viewModel.scope.launch {
                                viewModel.saveLocation(location)
                            }
                        }
                    }
                }
            }
        }
    }
}
