/*
 * Binds a ChangeJoystickStartingPointViewModel to the starting point map screen. Six LiveData
 * values drive the visibility of the search, suggestion, name and save views, while two text
 * watchers and three click listeners feed user input back into the view model. onFieldChange and
 * setViewModel set dirty bits under the binding's lock. executeBindings takes and clears those
 * bits, re-registers each LiveData it reads and touches only the views whose mask matches.
 * QueryWatcher starts a cancellable address search on each edit, a click on the suggestion turns
 * the found address into the starting point, and the save button either saves that point or flags
 * a missing name.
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
import app.binding.ChangeJoystickStartingPointViewModel
import app.binding.searchAddress
import app.binding.saveStartingPoint
import callback.ClickHandler
import kotlinx.coroutines.launch
import app.location2.JoystickLocation as StartingPoint
import app.util.AppUtils
import com.miderel.fakegps.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The 6 passed up is the number of observed LiveData slots, matching indexes 0-5 in onFieldChange;
 * each os index is the view's slot from mapBindings.
 */
class StartingPointMapSearchBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : MapFragmentBinding(component, view, 6, os[14] as MaterialCardView, os[15] as LinearLayout, os[3] as ImageView, os[12] as FragmentContainerView, os[8] as FloatingActionButton, os[4] as TextView, os[7] as ExtendedFloatingActionButton, os[1] as LinearLayout, os[2] as AppCompatEditText, os[6] as TextView, os[5] as LinearLayout, os[16] as TextView, os[13] as ConstraintLayout), ClickHandler.Listener {
    /**
     * Created on the first pass that has a view model and reused after that; when the view model
     * changes, only its viewModel property is replaced.
     */
    var textWatcher: InputWatcher? = null
    var queryWatcher: QueryWatcher? = null
    // One bit per observed LiveData (0x01-0x20), the view model (0x40) and a full rebind (0x80).
    var mDirtyFlags: Long = -1L
    /**
     * nameContainer, nameInput and messageText come from slots 10, 11 and 9, which have no fields
     * in MapFragmentBinding, so this class keeps them itself.
     */
    val nameContainer: LinearLayout
    val nameInput: AppCompatEditText
    val messageText: TextView
    val clearClickListener: View.OnClickListener
    val suggestionClickListener: View.OnClickListener
    val saveClickListener: View.OnClickListener

    init {
        // Clears the binding tags on the bound views, the root included, once mapBindings has
        // placed them, and setRootTag then ties the root view to this binding.
        this.searchClearButton.setTag(null)
        this.mapTypeFab.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        // These are assigned in init, after the base constructor has stored the other views,
        // because they are not base fields.
        this.nameContainer = os[10] as LinearLayout
        this.nameContainer.setTag(null)
        this.nameInput = os[11] as AppCompatEditText
        this.nameInput.setTag(null)
        this.messageText = os[9] as TextView
        this.messageText.setTag(null)
        this.titleText.setTag(null)
        this.saveFab.setTag(null)
        this.buttonsLayout.setTag(null)
        this.searchInput.setTag(null)
        this.suggestionText.setTag(null)
        this.suggestionLayout.setTag(null)
        setRootTag(view)
        // The ids 1-3 are the cases _internalCallbackOnClick switches on: clear, suggestion and save.
        clearClickListener = ClickHandler(this, 1)
        suggestionClickListener = ClickHandler(this, 2)
        saveClickListener = ClickHandler(this, 3)
        // Marks a full rebind so the first executeBindings sets listeners and all state.
        invalidateAll()
    }

    // Maps the layout's views once, then hands the array to the primary constructor.
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, sViewsWithIds))

    /**
     * Every branch does nothing when no view model is set.
     */
    override fun _internalCallbackOnClick(clickId: Int, view: View) {
        // The nesting reads from the inside out: id 3 saves, id 2 applies the suggestion, id 1
        // falls through to the clear branch at the bottom, and any other id returns at once.
        if (clickId != 1) {
            if (clickId != 2) {
                if (clickId == 3) {
                    val vm: ChangeJoystickStartingPointViewModel? = viewModel
                    if (vm != null) {
                        // pointLiveData holds the object that InputWatcher edits in place, so the
                        // address checked here is whatever was last typed into nameInput.
                        val startingPoint: StartingPoint? = vm.pointLiveData.value
                        if (startingPoint != null) {
                            // A blank address, after trimming, toggles nameMissing instead of
                            // starting the coroutine.
                            if (startingPoint.address.trim().isEmpty()) {
                                // A null flag counts as false, so the first click sets it to true.
                                vm.nameMissing.value = vm.nameMissing.value?.not() ?: true
                            } else {
                                // saveStartingPoint runs as a coroutine on the view model's scope,
                                // so the click returns before the save finishes.
                                vm.viewModelScope.launch { vm.saveStartingPoint(startingPoint) }
                            }
                        }
                    }
                    return
                }
                // Ids other than 1, 2 and 3 end here with no effect.
                return
            }
            val vm: ChangeJoystickStartingPointViewModel? = viewModel
            if (vm != null) {
                // This reads addressLiveData, the same value that executeBindings formats into
                // suggestionText.
                val address: Address? = vm.addressLiveData.value
                if (address != null) {
                    // Runs only when a geocoded address is present; resetFlags below runs either
                    // way.
                    vm.postStartingPoint(AppUtils.formatAddress(address), address.latitude, address.longitude)
                    vm.pointSelected.value = true
                    // Toggle: null or false becomes true, true becomes false.
                    vm.suggestionChosen.value = vm.suggestionChosen.value?.not() ?: true
                }
                vm.resetFlags()
                return
            }
            return
        }
        // Id 1 is the clear button; it only calls resetFlags and does not touch the search text
        // here.
        val vm: ChangeJoystickStartingPointViewModel? = viewModel
        if (vm != null) {
            vm.resetFlags()
        }
    }

    /**
     * Bit 0x40 re-runs every block whose mask includes it, so watchers and all LiveData
     * registrations move to the new view model.
     */
    override fun setViewModel(viewModel: ChangeJoystickStartingPointViewModel?) {
        // The base field is assigned first, so the pass that requestRebind schedules reads the new
        // view model.
        this.viewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // j starts as the dirty snapshot and gains extra bits as values are computed, but only its
        // low eight bits are tested below.
        var j: Long
        var mapReadyVisibility: Int
        var queryWatcher2: QueryWatcher?
        var pointAddress: String?
        var textWatcher2: InputWatcher?
        var noPointVisibility: Int
        var pointVisibility: Int
        var suggestionFoundVisibility: Int
        var hasQueryVisibility: Int
        var searchingVisibility: Int
        var address: Address?
        synchronized(this) {
            j = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        // The view model is read once, so the whole pass works with one instance.
        val changeJoystickStartingPointViewModel: ChangeJoystickStartingPointViewModel? = viewModel
        // These start as null, and each one is read only under the mask of the block that assigns
        // it.
        pointAddress = null
        textWatcher2 = null
        queryWatcher2 = null
        address = null
        // 0xff covers all six LiveData bits plus the view model and full-rebind bits; with none
        // set, no view is touched.
        if ((j and 0xffL) != 0L) {
            // Mask 0xc1 is suggestionFound (0x01) plus the view model and full-rebind bits. For
            // example, with suggestionFound true, suggestionLayout becomes VISIBLE, and with false
            // or null it becomes GONE.
            if ((j and 0xc1L) != 0L) {
                val liveData: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.suggestionFound
                // Slot 0 must match the index onFieldChange maps to bit 0x01, or suggestionFound changes
                // would never mark this block dirty.
                updateLiveDataRegistration(0, liveData)
                // safeUnbox turns a null LiveData or null value into false, so views start hidden.
                val safeUnbox2: Boolean = ViewDataBinding.safeUnbox(liveData?.value)
                if ((j and 0xc1L) != 0L) {
                    j = j or if (safeUnbox2) 8192L else 4096L
                }
                suggestionFoundVisibility = if (safeUnbox2) View.VISIBLE else View.GONE
            } else {
                // This VISIBLE is never applied, because suggestionLayout is only updated under
                // the same 0xc1 mask that assigns the real value.
                suggestionFoundVisibility = View.VISIBLE
            }
            if ((j and 0xc2L) != 0L) {
                // Under mask 0xc2, pointLiveData decides between the no-point message and the name
                // field with its save button, and it also supplies the name text.
                val liveData2: LiveData<StartingPoint>? = changeJoystickStartingPointViewModel?.pointLiveData
                updateLiveDataRegistration(1, liveData2)
                val startingPoint: StartingPoint? = liveData2?.value
                if (startingPoint != null) {
                    pointAddress = startingPoint.address
                }
                // Here safeUnbox only wraps a non-null Boolean, so it passes through whether a
                // starting point exists.
                val safeUnbox3: Boolean = ViewDataBinding.safeUnbox(startingPoint != null)
                if ((j and 0xc2L) != 0L) {
                    j = if (safeUnbox3) j or 0x200L or 131072L else j or 0x100L or 65536L
                }
                // With a starting point, messageText is GONE and nameContainer and
                // saveFab are VISIBLE; without one, the reverse.
                noPointVisibility = if (safeUnbox3) View.GONE else View.VISIBLE
                pointVisibility = if (safeUnbox3) View.VISIBLE else View.GONE
            } else {
                noPointVisibility = View.VISIBLE
                pointVisibility = View.VISIBLE
            }
            if ((j and 0xc4L) != 0L) {
                // mapReady keeps the map type button and the button row GONE unless its value is
                // true.
                val liveData3: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.mapReady
                updateLiveDataRegistration(2, liveData3)
                val safeUnbox4: Boolean = ViewDataBinding.safeUnbox(liveData3?.value)
                if ((j and 0xc4L) != 0L) {
                    j = j or if (safeUnbox4) 524288L else 262144L
                }
                mapReadyVisibility = if (safeUnbox4) View.VISIBLE else View.GONE
            } else {
                mapReadyVisibility = View.VISIBLE
            }
            // Watchers are created once and reused, only their view model is swapped. With a null
            // view model both stay null, which detaches them from the inputs.
            if ((j and 0xc0L) != 0L && changeJoystickStartingPointViewModel != null) {
                var inputWatcher: InputWatcher? = this.textWatcher
                if (inputWatcher == null) {
                    inputWatcher = InputWatcher()
                    this.textWatcher = inputWatcher
                }
                textWatcher2 = inputWatcher
                // The watcher's lateinit viewModel is set before the watcher is attached to a
                // view, so it is assigned before the first onTextChanged call.
                textWatcher2.viewModel = changeJoystickStartingPointViewModel
                var queryWatcher3: QueryWatcher? = this.queryWatcher
                if (queryWatcher3 == null) {
                    queryWatcher3 = QueryWatcher()
                    this.queryWatcher = queryWatcher3
                }
                queryWatcher2 = queryWatcher3
                queryWatcher3.viewModel = changeJoystickStartingPointViewModel
            }
            if ((j and 0xc8L) != 0L) {
                // hasQuery shows the clear button only while QueryWatcher has seen non-blank text
                // in the search box.
                val liveData4: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.hasQuery
                updateLiveDataRegistration(3, liveData4)
                val safeUnbox5: Boolean = ViewDataBinding.safeUnbox(liveData4?.value)
                if ((j and 0xc8L) != 0L) {
                    j = j or if (safeUnbox5) 32768L else 16384L
                }
                hasQueryVisibility = if (safeUnbox5) View.VISIBLE else View.GONE
            } else {
                hasQueryVisibility = View.VISIBLE
            }
            if ((j and 0xd0L) != 0L) {
                val liveData6: LiveData<Address>? = changeJoystickStartingPointViewModel?.addressLiveData
                updateLiveDataRegistration(4, liveData6)
                // No visibility is derived from the address; it is only formatted into
                // suggestionText further down.
                address = liveData6?.value
            }
            if ((j and 0xe0L) != 0L) {
                // searching controls titleText; QueryWatcher sets it true for a non-blank query
                // and false for a blank one.
                val liveData5: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.searching
                updateLiveDataRegistration(5, liveData5)
                val safeUnbox6: Boolean = ViewDataBinding.safeUnbox(liveData5?.value)
                if ((j and 0xe0L) != 0L) {
                    j = j or if (safeUnbox6) 2048L else 1024L
                }
                searchingVisibility = if (safeUnbox6) View.VISIBLE else View.GONE
            } else {
                searchingVisibility = View.VISIBLE
            }
        } else {
            // No bit in 0xff is set, so none of the view updates below run and these values go
            // unused.
            mapReadyVisibility = View.VISIBLE
            noPointVisibility = View.VISIBLE
            pointVisibility = View.VISIBLE
            suggestionFoundVisibility = View.VISIBLE
            hasQueryVisibility = View.VISIBLE
            searchingVisibility = View.VISIBLE
        }
        // Listeners are set only on a full rebind; they read the current view model at click time.
        if ((j and 0x80L) != 0L) {
            // These are the fixed ClickHandler instances created in init, and they choose their
            // action by id at click time, so they never need replacing.
            this.searchClearButton.setOnClickListener(clearClickListener)
            this.saveFab.setOnClickListener(saveClickListener)
            this.suggestionText.setOnClickListener(suggestionClickListener)
        }
        if ((j and 0xc8L) != 0L) {
            this.searchClearButton.setVisibility(hasQueryVisibility)
        }
        if ((j and 0xc4L) != 0L) {
            this.mapTypeFab.setVisibility(mapReadyVisibility)
            this.buttonsLayout.setVisibility(mapReadyVisibility)
        }
        if ((j and 0xc2L) != 0L) {
            this.nameContainer.setVisibility(pointVisibility)
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, so a matching address neither resets the cursor nor fires InputWatcher again.
            TextViewBindingAdapter.setText(this.nameInput, pointAddress)
            this.messageText.setVisibility(noPointVisibility)
            this.saveFab.setVisibility(pointVisibility)
        }
        if ((j and 0xc0L) != 0L) {
            // setTextWatcher removes the watcher it earlier set on the same view before adding the
            // new one, so a second view model does not stack watchers.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, textWatcher2, null, null)
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, queryWatcher2, null, null)
        }
        if ((j and 0xe0L) != 0L) {
            this.titleText.setVisibility(searchingVisibility)
        }
        if ((j and 0xd0L) != 0L) {
            // A null address leaves the previous suggestion text in place.
            if (address != null) {
                // AppUtils.formatAddress produces the same string that the suggestion click passes
                // to postStartingPoint, so the saved point reads as it was shown.
                this.suggestionText.setText(AppUtils.formatAddress(address))
            }
        }
        if ((j and 0xc1L) != 0L) {
            this.suggestionLayout.setVisibility(suggestionFoundVisibility)
        }
    }

    /**
     * Drives the address search from the text typed into searchInput.
     */
    class QueryWatcher : TextViewBindingAdapter.OnTextChanged {
        /**
         * executeBindings sets this before the watcher is attached; reading it earlier would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var viewModel: ChangeJoystickStartingPointViewModel

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val vm = viewModel
            // Cancelling first means only the search for the latest text can still finish.
            vm.startingPointJob.cancel(null)
            // Whitespace-only input counts as empty and clears all three flags instead of
            // searching.
            if (s.trim().length != 0 && s.trim() != "") {
                // Example: typing ab sets searching and hasQuery to true and suggestionFound to
                // false, then searches for ab, and the next edit cancels that job first.
                vm.searching.value = true
                vm.suggestionFound.value = false
                vm.hasQuery.value = true
                // The new job replaces startingPointJob, so the next edit can cancel it.
                vm.startingPointJob = vm.viewModelScope.launch { vm.searchAddress(s) }
                return
            }
            // A blank query, such as two spaces, leaves the search state, which hides titleText,
            // the clear button and the suggestion row on the next pass.
            vm.searching.value = false
            vm.suggestionFound.value = false
            vm.hasQuery.value = false
        }
    }

    /**
     * Copies nameInput's text into the current StartingPoint.
     */
    class InputWatcher : TextViewBindingAdapter.OnTextChanged {
        lateinit var viewModel: ChangeJoystickStartingPointViewModel

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // With no starting point yet the typed text is dropped, but nameContainer is GONE in
            // that case, so nothing can be typed there.
            val single: StartingPoint? = viewModel.pointLiveData.value
            if (single != null) {
                // Mutates the object in place without setValue, so pointLiveData observers are not
                // notified.
                single.address = s.toString()
            }
        }
    }

    /**
     * True while any dirty bit is still set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (this.mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Only bit 0x80 is needed: every mask in executeBindings includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed, because 0x80 alone selects every block,
            // including the listener block that tests only 0x80.
            this.mDirtyFlags = 128L
        }
        requestRebind()
    }

    /**
     * Maps a LiveData slot 0-5 to its dirty bit, e.g. slot 3 (hasQuery) to 0x08.
     */
    public override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        var j: Long
        when (i) {
            0 -> j = 1L
            1 -> j = 2L
            2 -> j = 4L
            3 -> j = 8L
            4 -> j = 16L
            5 -> j = 32L
            else -> return false
        }
        // Only a change of the whole value (field id 0) marks the binding dirty.
        if (i2 != 0) {
            return false
        }
        // The bit is ORed under the lock, so bits already set by other slots or by setViewModel
        // are kept until executeBindings clears them.
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or j
        }
        return true
    }

    /**
     * Variable id 5 is the view model, the same id setViewModel notifies.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        if (5 != i) {
            return false
        }
        // The nullable cast lets a caller pass null, which clears the view model.
        setViewModel(obj as ChangeJoystickStartingPointViewModel?)
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().also {
            // These views have ids but no bound expressions; the numbers are their slots in the
            // 17-entry array from mapBindings.
            it.put(R.id.joystick_map, 12)
            it.put(R.id.top_bar_search, 13)
            it.put(R.id.back_button, 14)
            it.put(R.id.bottom_message_card, 15)
            it.put(R.id.title, 16)
        }
    }
}
