/*
 * The fragment lists stored fixed locations and lets the user start or stop a fixed-location mock
 * service from the options menu. onCreateView builds the view model from the database DAO, wires
 * the list adapter and swipe callbacks, and observes view-model LiveData for the list, snackbars,
 * navigation, menu title and billing state. The start menu item is captured when the menu is
 * inflated and read later by the serviceEnabled observer. Between onResume and onPause the
 * fragment is registered on EventBus, and onPause clears the one-shot LiveData values so they are
 * not replayed when the fragment returns.
 */
package com.miderel.fakegps.ui.fixed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.navigation.Navigation
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.service.JoystickModeService
import com.miderel.fakegps.service.RouteModeService
import com.miderel.fakegps.ui.MainActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.common.AdFragment
import app.databinding.FixedLayoutBinding
import app.fixedlocation.ShowSwipedLocationAction
import app.fixedlocation.FixedLocationSwipeAltHandler
import app.fixedlocation.FixedLocationSwipeHandler
import app.fixedlocation.SelectLocationAction
import app.fixedlocation.FixedModeViewModel
import app.fixedlocation.LocationListAdapter
import app.fixedlocation.DeleteSwipedLocationAction
import app.fixedlocation.UndoDeleteClickListener
import app.fixedlocation.SimpleViewModelFactory
import app.fixedlocation.SnackbarDismissListener
import app.location2.FixedLocation
import app.location3.isMockLocationEnabled
import app.location3.startMockService
import app.location3.stopMockService
import util.setTopMargin
import util.statusBarHeight
import billing.BillingState
import model.FakeGpsMode
import app.event.ServiceStateEvent

class FixedModeFragment : AdFragment() {
    /**
     * Read by onCreateOptionsMenu, onResume and the companion accessor, all of which expect
     * onCreateView to have assigned it first.
     */
    private lateinit var viewModel: FixedModeViewModel
    lateinit var binding: FixedLayoutBinding
    /**
     * Stays null until the menu is inflated; until then the serviceEnabled observer has nothing to
     * retitle.
     */
    private var startMenuItem: MenuItem? = null
    /**
     * Set to true when the billing LiveData holds a state and to false when it holds null.
     */
    private var adLoaded = false

    /**
     * Forwards each non-null list to the adapter; a null emission is ignored, so the list keeps
     * its previous contents.
     */
    private class SubmitListObserver(private val adapter: LocationListAdapter) :
        Observer<List<FixedLocation>?> {
        override fun onChanged(locations: List<FixedLocation>?) {
            locations?.let { adapter.submitList(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragments, menu)
        startMenuItem = menu.findItem(R.id.main_start)
        // Refreshing after startMenuItem is captured makes the serviceEnabled observer set the
        // correct Start or Stop title on the new item.
        viewModel.refreshServiceState()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // requireNotNull throws IllegalArgumentException if the fragment has no activity at this
        // point.
        val application = requireNotNull(activity).application
        val fixedLocationDao = FakeGpsDatabase.getInstance(application).fixedLocationDao

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fixed_mode,
            container, false)
        val viewModelFactory =
            SimpleViewModelFactory(
                fixedLocationDao,
                application,
                1
            )
        // Scoping the provider to the fragment keeps the same view model across view recreation
        // and configuration changes.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[FixedModeViewModel::class.java]
        binding.viewModel = viewModel
        // Using the view lifecycle stops binding updates once the view is destroyed, even if the
        // fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // Each action receives the fragment, so item clicks and both swipe directions are handled
        // through it.
        val adapter = LocationListAdapter(
            LocationListAdapter.ItemClickListener(
                SelectLocationAction(
                    this
                )
            ),
            LocationListAdapter.SwipeDeleteListener(
                DeleteSwipedLocationAction(this)),
            LocationListAdapter.SwipeShowMapListener(
                ShowSwipedLocationAction(this)))
        binding.fixedLocationsList.adapter = adapter

        // Two separate ItemTouchHelpers are attached to the same RecyclerView; reassigning the
        // variable does not detach the first one.
        var swipeHandler: ItemTouchHelper.Callback = FixedLocationSwipeHandler(this,
            requireContext(), requireContext())
        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.fixedLocationsList)

        swipeHandler = FixedLocationSwipeAltHandler(this,
            requireContext(), requireContext())
        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.fixedLocationsList)

        viewModel.locations.observe(viewLifecycleOwner, SubmitListObserver(adapter))
        // Any non-null value, false included, shows the deleted snackbar; its Undo action receives
        // the fragment.
        viewModel.showDeletedSnackbar.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(show: Boolean?) {
                show?.let {
                    val snackbar = Snackbar.make(binding.root,
                        getString(R.string.fixed_location_deleted), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(getString(R.string.btn_undo),
                        UndoDeleteClickListener(this@FixedModeFragment))
                    snackbar.show()
                }
            }
        })

        (activity as AppCompatActivity).setSupportActionBar(binding.fixedToolbar)
        // The cast to MainActivity throws ClassCastException if the fragment is hosted by another
        // activity.
        binding.fixedToolbar.setTopMargin((activity as MainActivity).statusBarHeight)
        binding.appBar.addOnOffsetChangedListener(this)
        binding.fixedFab.bringToFront()
        // One shared stateless listener is enough because the NavController is looked up from the
        // clicked view.
        binding.fixedFab.setOnClickListener(AddLocationClickListener.instance)

        viewModel.serviceEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(enabled: Boolean) {
                startMenuItem?.apply {
                    title = getString(if (enabled) R.string.stop
                        else R.string.start)
                }
            }
        })
        // A non-null location opens the detail activity with its locationId under
        // "extra_location"; onPause resets the value to null so the navigation does not repeat.
        viewModel.navigateToLocation.observe(viewLifecycleOwner, object : Observer<FixedLocation?> {
            override fun onChanged(location: FixedLocation?) {
                location?.let {
                    val intent = Intent(requireActivity(), ShowFixedLocationActivity::class.java)
                    // With CLEAR_TOP, if the activity already exists in the task, the activities
                    // above it are finished instead of a new copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("extra_location", it.locationId)
                    startActivity(intent)
                }
            }
        })
        // Shows a short restart notice for any non-null value, with a Close action that dismisses
        // it.
        viewModel.showRestartSnackbar.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(show: Boolean?) {
                show?.let {
                    val snackbar = Snackbar.make(binding.root,
                        getString(R.string.restart_for_changes_fixed), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(getString(R.string.btn_close), SnackbarDismissListener(snackbar))
                    snackbar.show()
                }
            }
        })

        // A null billing state clears adLoaded and, only while the fragment is added, queries
        // MobileAds initialization status.
        viewModel.billingState().observe(viewLifecycleOwner, object : Observer<BillingState?> {
            override fun onChanged(state: BillingState?) {
                if (state != null) {
                    adLoaded = true
                } else {
                    adLoaded = false
                    if (isAdded) {
                        MobileAds.getInitializationStatus()
                    }
                }
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseViews() {

    }

    /**
     * Delivered only between onResume and onPause, because registration happens in onResume and
     * ends in onPause.
     */
    @Subscribe
    fun onEvent(event: ServiceStateEvent) {
        viewModel.refreshServiceState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {

            // Checks run in order: mock locations must be enabled in system settings, then neither
            // route nor joystick service may be running, and only then is the fixed service
            // toggled.
            R.id.main_start -> {
                viewModel.refreshServiceState()
                if (!isMockLocationEnabled(requireContext())) {
                    showMockLocationError()
                } else if (RouteModeService.isRunning || JoystickModeService.isRunning) {
                    showAnotherServiceError()
                } else {
                    val intent = Intent(activity, FixedModeService::class.java)
                    // The !! throws NullPointerException if serviceEnabled holds no value yet; a
                    // true value stops the service and a false value starts it.
                    if (viewModel.serviceEnabled.value!!) {
                        stopMockService(requireActivity(), intent)
                    } else {
                        startMockService(requireActivity(), intent)
                    }
                }
            }

            R.id.mode_info -> {
                showModeDescription(FakeGpsMode.FIXED)
            }

            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun getFab(): FloatingActionButton {
        return binding.fixedFab
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        // Clearing these single-use triggers prevents a stale navigation or snackbar from firing
        // again when observers become active on resume.
        viewModel.navigateToLocation.value = null
        viewModel.showDeletedSnackbar.value = null
        viewModel.showRestartSnackbar.value = null
        super.onPause()
    }

    override fun onResume() {
        // Registering before the refresh means a service state change that arrives after this
        // point also triggers another refresh.
        EventBus.getDefault().register(this)
        viewModel.refreshServiceState()
        super.onResume()
    }

    private class AddLocationClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Navigation.findNavController(v).navigate(R.id.add_fixed_location)
        }

        companion object {
            val instance = AddLocationClickListener()
        }
    }

    companion object {
        /**
         * Exposes the private view model to code outside the class; calling it before onCreateView
         * throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getViewModel(fragment: FixedModeFragment) = fragment.viewModel
    }
}
