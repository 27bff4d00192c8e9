/*
 * Drives the saved-routes tab. It binds a RouteModeViewModel built from the route path DAO, feeds
 * the routes LiveData into a RouteAdapter and attaches two ItemTouchHelpers for the swipe
 * gestures. One-shot LiveData values for a deletion, an update and a chosen route trigger
 * snackbars and the ShowRouteActivity launch; onPause clears them. The start item checks the mock
 * location setting and the other running modes before starting or stopping RouteModeService, and
 * ServiceStateEvents keep its title current while the fragment is resumed.
 */
package com.miderel.fakegps.ui.route

import android.content.DialogInterface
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
import app.common.AdFragment
import app.databinding.JoystickFragmentBinding
import app.location2.RoutePath
import app.location3.UiHelper
import app.location3.isMockLocationEnabled
import app.location3.startMockService
import app.location3.stopMockService
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.service.JoystickModeService
import com.miderel.fakegps.service.RouteModeService
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import app.event.ServiceStateEvent
import model.FakeGpsMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.route.BillingDialogClickHandler
import ui.route.DismissDialogHandler
import ui.route.RouteAdapter
import ui.route.UndoDeleteClickListener
import ui.route.RouteDeleteSwipeCallback
import ui.route.RouteShowSwipeCallback
import ui.route.RouteModeDialogHandler
import ui.route.SelectRouteAction
import ui.route.DeleteRouteAction
import ui.route.ShowRouteAction
import ui.route.RouteModeViewModel
import ui.route.RouteViewModelFactory
import ui.route.SnackbarDismissListener
import util.setTopMargin
import util.statusBarHeight

/**
 * The route tab: the selected route, the saved routes and the route service's start item. A tap
 * selects a route, a swipe to the left deletes it (with Undo) and a swipe to the right shows it.
 * Starting the service and adding a route pass the premium gate.
 */
class RouteModeFragment : AdFragment() {
    private lateinit var viewModel: RouteModeViewModel
    private lateinit var binding: JoystickFragmentBinding
    /**
     * Null until onCreateOptionsMenu runs; until then the isServiceRunning observer cannot set the
     * title.
     */
    private var startMenuItem: MenuItem? = null

    /**
     * Gives the Undo action of the deleted-route snackbar its fragment.
     */
    class Holder(@JvmField val fragment: RouteModeFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragments, menu)
        startMenuItem = menu.findItem(R.id.main_start)
        // Refreshed here because the title can only be set once the item exists.
        viewModel.refreshServiceState()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val application = requireNotNull(activity).application
        val routeDao = FakeGpsDatabase.getInstance(application).routePathDao

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_route_mode, container, false)
        // Scoped to this fragment, so the view model and its one-shot LiveData values outlive a
        // recreated view.
        viewModel = ViewModelProvider(this, RouteViewModelFactory(routeDao, application, 1))[RouteModeViewModel::class.java]
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Each listener wraps an action object that is given this fragment, so taps, deletes and
        // shows all lead back into it.
        val adapter = RouteAdapter(
            RouteAdapter.OnItemClickListener(SelectRouteAction(this)),
            RouteAdapter.OnItemDeleteListener(DeleteRouteAction(this)),
            RouteAdapter.OnItemShowListener(ShowRouteAction(this)))
        binding.routeList.adapter = adapter
        // Each swipe gesture has its own ItemTouchHelper, and both are attached to the same
        // RecyclerView.
        ItemTouchHelper(RouteDeleteSwipeCallback(this, requireContext(), requireContext()))
            .attachToRecyclerView(binding.routeList)
        ItemTouchHelper(RouteShowSwipeCallback(this, requireContext(), requireContext()))
            .attachToRecyclerView(binding.routeList)

        // A null list leaves the adapter's current list as it is.
        viewModel.routes.observe(viewLifecycleOwner, Observer { routes: List<RoutePath>? ->
            routes?.let { adapter.submitList(it) }
        })
        // Any non-null value, true or false, shows the snackbar. Null is the cleared state that
        // onPause writes.
        viewModel.routeDeleted.observe(viewLifecycleOwner, Observer { deleted: Boolean? ->
            deleted?.let {
                val snackbar = Snackbar.make(binding.root, getString(R.string.route_deleted), Snackbar.LENGTH_SHORT)
                // The Undo action is given a Holder that wraps this fragment, not the fragment
                // itself.
                snackbar.setAction(getString(R.string.btn_undo), UndoDeleteClickListener(Holder(this)))
                snackbar.show()
            }
        })
        viewModel.routeUpdated.observe(viewLifecycleOwner, Observer { updated: Boolean? ->
            updated?.let {
                val snackbar = Snackbar.make(binding.root, getString(R.string.restart_for_changes_route), Snackbar.LENGTH_SHORT)
                snackbar.setAction(getString(R.string.btn_close), SnackbarDismissListener(snackbar))
                snackbar.show()
            }
        })
        // Any non-null route opens its show screen. onPause clears the value, so coming back does
        // not open the screen again.
        viewModel.routeLiveData.observe(viewLifecycleOwner, Observer { route: RoutePath? ->
            route?.let {
                val intent = Intent(requireActivity(), ShowRouteActivity::class.java)
                // Only the id is passed; the show screen loads the route itself.
                intent.putExtra("extra_route", it.routeId)
                startActivity(intent)
            }
        })
        // The parameter is a non-null Boolean. startMenuItem?. makes the update do nothing until
        // the menu has been inflated.
        viewModel.isServiceRunning.observe(viewLifecycleOwner, Observer { running: Boolean ->
            startMenuItem?.title = getString(if (running) R.string.stop else R.string.start)
        })

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // Offsets the toolbar by the status bar height so it does not sit beneath the status bar.
        binding.toolbar.setTopMargin(requireActivity().statusBarHeight)
        binding.appBar.addOnOffsetChangedListener(this)
        // Raises the FAB above its siblings in drawing order so it stays visible and takes the
        // taps.
        binding.fab.bringToFront()
        binding.fab.setOnClickListener { addRoute() }
        return binding.root
    }

    @Subscribe
    fun onEvent(event: ServiceStateEvent) {
        // The event's content is ignored; the view model just re-reads whether the route service
        // runs.
        viewModel.refreshServiceState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.main_start -> {
                // The check order matches the joystick tab, except that no overlay permission is
                // needed. Without premium, the reward prompt is shown whether or not an ad is
                // loaded.
                viewModel.refreshServiceState()
                if (!isMockLocationEnabled(requireContext())) {
                    showMockLocationError()
                } else if (FixedModeService.isRunning || JoystickModeService.isRunning) {
                    showAnotherServiceError()
                } else if (viewModel.isServiceRunning.value == true) {
                    stopMockService(requireActivity(), Intent(activity, RouteModeService::class.java))
                } else if (hasPremiumAccess) {
                    startMockService(requireActivity(), Intent(activity, RouteModeService::class.java))
                } else {
                    // Rewarded action 1 starts the route service once the ad is watched.
                    showRewardPrompt(1, getString(R.string.premium_feature_route_message))
                }
            }
            R.id.mode_info -> showModeDescription(FakeGpsMode.ROUTE)
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled branches report the item as consumed.
        return true
    }

    /**
     * With premium the add-route screen opens at once; otherwise the premium dialog offers a
     * rewarded ad (RouteModeDialogHandler) or the upgrade (BillingDialogClickHandler).
     */
    private fun addRoute() {
        // Unlike the joystick tab's starting-point dialog, the three-button dialog appears here
        // even when no rewarded ad is loaded.
        if (hasPremiumAccess) {
            startActivity(Intent(requireActivity(), AddRouteOnMapActivity::class.java))
        } else {
            dialog = UiHelper.showThreeButtonDialog(
                context = requireActivity(),
                title = getString(R.string.premium_feature_title),
                message = getString(R.string.premium_feature_route_add_message),
                positive = getString(R.string.btn_reward_watch_ad_and_start),
                neutral = getString(R.string.btn_reward_upgrade_to_premium),
                negative = getString(R.string.btn_cancel),
                onClickPositive = RouteModeDialogHandler(this) as (DialogInterface, Int) -> Unit,
                neutralButtonClick = BillingDialogClickHandler(this) as (DialogInterface, Int) -> Unit,
                onClickNegative = DismissDialogHandler.instance as (DialogInterface, Int) -> Unit
            )
        }
    }

    /**
     * Shows the rewarded ad for a route action: 1 starts the route service, 2 opens the add-route
     * screen, once the ad has been watched.
     */
    fun showRouteUnlock(action: Int) {
        // Only forwards the action code to showRewardedAd. It is public, so code outside the class
        // can call it.
        showRewardedAd(action)
    }

    override fun getFab(): FloatingActionButton {
        // Hands this tab's FAB to AdFragment through the override.
        return binding.fab
    }

    /**
     * Nulling these one-shot values consumes them, so returning to the tab doesn't replay the
     * navigation and snackbars. ServiceStateEvents arrive only while resumed.
     */
    override fun onPause() {
        // Unregistering first means no ServiceStateEvent can reach the fragment during the rest of
        // the pause.
        EventBus.getDefault().unregister(this)
        viewModel.routeLiveData.value = null
        viewModel.routeDeleted.value = null
        viewModel.routeUpdated.value = null
        super.onPause()
    }

    override fun onResume() {
        // Registration here must stay paired with the unregister in onPause, because EventBus
        // throws when one subscriber registers twice.
        EventBus.getDefault().register(this)
        // No events arrive while paused, so this refresh catches service changes made in the
        // meantime.
        viewModel.refreshServiceState()
        super.onResume()
    }

    companion object {
        /**
         * Exposes the private lateinit view model to callers outside the class. Reading it before
         * onCreateView has assigned it throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun requireViewModel(fragment: RouteModeFragment) = fragment.viewModel

        /**
         * Exposes the private binding in the same way. It too is assigned only in onCreateView, so
         * an earlier call throws.
         */
        @JvmStatic
        fun requireBinding(fragment: RouteModeFragment) = fragment.binding
    }
}
