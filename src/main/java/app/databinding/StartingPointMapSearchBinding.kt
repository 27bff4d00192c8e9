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
import androidx.lifecycle.MutableLiveData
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
    var textWatcher: InputWatcher? = null
    var queryWatcher: QueryWatcher? = null
    // One bit per observed LiveData (0x01-0x20), the view model (0x40) and a full rebind (0x80).
    var mDirtyFlags: Long = -1L
    val nameContainer: LinearLayout
    val nameInput: AppCompatEditText
    val messageText: TextView
    val backClickListener: View.OnClickListener
    val locateClickListener: View.OnClickListener
    val searchClickListener: View.OnClickListener

    init {
        this.searchClearButton.setTag(null)
        this.mapTypeFab.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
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
        // The ids 1-3 are the cases _internalCallbackOnClick switches on: back, locate and search.
        backClickListener = ClickHandler(this, 1)
        locateClickListener = ClickHandler(this, 2)
        searchClickListener = ClickHandler(this, 3)
        // Marks a full rebind so the first executeBindings sets listeners and all state.
        invalidateAll()
    }

    // Maps the layout's views once, then hands the array to the primary constructor.
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, sViewsWithIds))

    /**
     * Every branch does nothing when no view model is set.
     */
    override fun _internalCallbackOnClick(i: Int, view: View) {
        if (i != 1) {
            val i1 = 6 and 2
            if (i != 2) {
                if (i == 3) {
                    val vm: ChangeJoystickStartingPointViewModel? = viewModel
                    if (vm != null) {
                        val single: StartingPoint? = vm.pointLiveData.value
                        if (single != null) {
                            // A blank address, after trimming, toggles nameMissing instead of
                            // starting the coroutine.
                            if (single.address.trim().toString().length == 0) {
                                val mutableLiveData: MutableLiveData<Boolean> = vm.nameMissing
                                val bool: Boolean? = mutableLiveData.value
                                // A null flag counts as false, so the first click sets it to true.
                                mutableLiveData.value = (bool == null || !bool)
                            } else {
                                vm.viewModelScope.launch { vm.saveStartingPoint(single) }
                            }
                        }
                    }
                    return
                }
                return
            }
            val vm2: ChangeJoystickStartingPointViewModel? = viewModel
            if (vm2 != null) {
                val single2: Address? = vm2.addressLiveData.value
                if (single2 != null) {
                    // Runs only when a geocoded address is present; resetFlags below runs either
                    // way.
                    vm2.postStartingPoint(AppUtils.formatAddress(single2), single2.latitude, single2.longitude)
                    vm2.pointSelected.value = true
                    val mutableLiveData2: MutableLiveData<Boolean> = vm2.suggestionChosen
                    val bool2: Boolean? = mutableLiveData2.value
                    // Toggle: null or false becomes true, true becomes false.
                    mutableLiveData2.value = if (bool2 != null && bool2) false else true
                }
                vm2.resetFlags()
                return
            }
            return
        }
        val vm3: ChangeJoystickStartingPointViewModel? = viewModel
        if (vm3 != null) {
            vm3.resetFlags()
        }
    }

    /**
     * Bit 0x40 re-runs every block whose mask includes it, so watchers and all LiveData
     * registrations move to the new view model.
     */
    override fun setViewModel(viewModel: ChangeJoystickStartingPointViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var j: Long
        var i: Int
        var i2: Int
        var queryWatcher2: QueryWatcher?
        var str: String?
        var textWatcher2: InputWatcher?
        var i3: Int
        var i4: Int
        var i5: Int
        var i6: Int
        var i7: Int
        var address: Address?
        synchronized(this) {
            j = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val changeJoystickStartingPointViewModel: ChangeJoystickStartingPointViewModel? = viewModel
        str = null
        textWatcher2 = null
        queryWatcher2 = null
        address = null
        // 0xff covers all six LiveData bits plus the view model and full-rebind bits; with none
        // set, no view is touched.
        if ((j and 0xffL) != 0L) {
            if ((j and 0xc1L) != 0L) {
                val liveData: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.suggestionFound
                // Slot 0 must match the index onFieldChange maps to bit 0x01, or suggestionFound changes
                // would never mark this block dirty.
                updateLiveDataRegistration(0, liveData)
                // safeUnbox turns a null LiveData or null value into false, so views start hidden.
                val safeUnbox2: Boolean = ViewDataBinding.safeUnbox(if (liveData != null) liveData.value else null)
                if ((j and 0xc1L) != 0L) {
                    j = j or if (safeUnbox2) 8192L else 4096L
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                i5 = if (safeUnbox2) 0 else 8
            } else {
                i5 = 0
            }
            if ((j and 0xc2L) != 0L) {
                val liveData2: LiveData<StartingPoint>? = changeJoystickStartingPointViewModel?.pointLiveData
                updateLiveDataRegistration(1, liveData2)
                val single: StartingPoint? = if (liveData2 != null) liveData2.value else null
                if (single != null) {
                    str = single.address
                }
                val safeUnbox3: Boolean = ViewDataBinding.safeUnbox(single != null)
                if ((j and 0xc2L) != 0L) {
                    j = if (safeUnbox3) j or 0x200L or 131072L else j or 0x100L or 65536L
                }
                // With a starting point, messageText is GONE and nameContainer and
                // saveFab are VISIBLE; without one, the reverse.
                i3 = if (safeUnbox3) 8 else 0
                i4 = if (safeUnbox3) 0 else 8
            } else {
                i3 = 0
                i4 = 0
            }
            if ((j and 0xc4L) != 0L) {
                val liveData3: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.mapReady
                updateLiveDataRegistration(2, liveData3)
                val safeUnbox4: Boolean = ViewDataBinding.safeUnbox(if (liveData3 != null) liveData3.value else null)
                if ((j and 0xc4L) != 0L) {
                    j = j or if (safeUnbox4) 524288L else 262144L
                }
                i = if (safeUnbox4) 0 else 8
            } else {
                i = 0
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
                val liveData4: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.hasQuery
                updateLiveDataRegistration(3, liveData4)
                val safeUnbox5: Boolean = ViewDataBinding.safeUnbox(if (liveData4 != null) liveData4.value else null)
                if ((j and 0xc8L) != 0L) {
                    j = j or if (safeUnbox5) 32768L else 16384L
                }
                i6 = if (safeUnbox5) 0 else 8
            } else {
                i6 = 0
            }
            if ((j and 0xd0L) != 0L) {
                val liveData6: LiveData<Address>? = changeJoystickStartingPointViewModel?.addressLiveData
                updateLiveDataRegistration(4, liveData6)
                address = if (liveData6 != null) liveData6.value else null
            }
            if ((j and 0xe0L) != 0L) {
                val liveData5: LiveData<Boolean>? = changeJoystickStartingPointViewModel?.searching
                updateLiveDataRegistration(5, liveData5)
                val safeUnbox6: Boolean = ViewDataBinding.safeUnbox(if (liveData5 != null) liveData5.value else null)
                if ((j and 0xe0L) != 0L) {
                    j = j or if (safeUnbox6) 2048L else 1024L
                }
                i7 = if (safeUnbox6) 0 else 8
            } else {
                i7 = 0
            }
            i2 = i4
        } else {
            i = 0
            i2 = 0
            i3 = 0
            i4 = 0
            i5 = 0
            i6 = 0
            i7 = 0
        }
        // Listeners are set only on a full rebind; they read the current view model at click time.
        if ((j and 0x80L) != 0L) {
            this.searchClearButton.setOnClickListener(backClickListener)
            this.saveFab.setOnClickListener(searchClickListener)
            this.suggestionText.setOnClickListener(locateClickListener)
        }
        if ((j and 0xc8L) != 0L) {
            this.searchClearButton.setVisibility(i6)
        }
        if ((j and 0xc4L) != 0L) {
            this.mapTypeFab.setVisibility(i)
            this.buttonsLayout.setVisibility(i)
        }
        if ((j and 0xc2L) != 0L) {
            this.nameContainer.setVisibility(i2)
            TextViewBindingAdapter.setText(this.nameInput, str)
            this.messageText.setVisibility(i3)
            this.saveFab.setVisibility(i2)
        }
        if ((j and 0xc0L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, textWatcher2, null, null)
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, queryWatcher2, null, null)
        }
        if ((j and 0xe0L) != 0L) {
            this.titleText.setVisibility(i7)
        }
        if ((j and 0xd0L) != 0L) {
            val suggestionTextView: TextView = this.suggestionText
            // A null address leaves the previous suggestion text in place.
            if (address != null) {
                suggestionTextView.setText(AppUtils.formatAddress(address))
            }
        }
        if ((j and 0xc1L) != 0L) {
            this.suggestionLayout.setVisibility(i5)
        }
    }

    /**
     * Drives the address search from the text typed into searchInput.
     */
    class QueryWatcher : TextViewBindingAdapter.OnTextChanged {
        lateinit var viewModel: ChangeJoystickStartingPointViewModel

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val vm = viewModel
            // Cancelling first means only the search for the latest text can still finish.
            vm.startingPointJob.cancel(null)
            // Whitespace-only input counts as empty and clears all three flags instead of
            // searching.
            if (s.trim().length != 0 && s.trim() != "") {
                vm.searching.setValue(java.lang.Boolean.valueOf(true))
                vm.suggestionFound.setValue(java.lang.Boolean.valueOf(false))
                vm.hasQuery.setValue(java.lang.Boolean.valueOf(true))
                vm.startingPointJob = vm.viewModelScope.launch { vm.searchAddress(s) }
                return
            }
            vm.searching.setValue(java.lang.Boolean.valueOf(false))
            vm.suggestionFound.setValue(java.lang.Boolean.valueOf(false))
            vm.hasQuery.setValue(java.lang.Boolean.valueOf(false))
        }
    }

    /**
     * Copies nameInput's text into the current StartingPoint.
     */
    class InputWatcher : TextViewBindingAdapter.OnTextChanged {
        lateinit var viewModel: ChangeJoystickStartingPointViewModel

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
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
                val i = 7 shl 1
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
            it.put(androidx.loader.R.id.title, 16)
        }
    }
}
