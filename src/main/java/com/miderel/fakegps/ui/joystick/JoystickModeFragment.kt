/*
 * Drives the joystick mock-location tab. It binds a JoystickModeViewModel built from the joystick
 * location DAO, shows a start/stop menu item whose title follows the view model's serviceRunning
 * value, and wires a FAB that changes the starting point. The start item runs a chain of checks
 * before starting or stopping JoystickModeService, and it may detour through the
 * overlay-permission screen, whose result returns through onActivityResult. EventBus
 * ServiceStateEvents, received only between onResume and onPause, call refreshServiceRunning so
 * the title stays current.
 */
package com.miderel.fakegps.ui.joystick

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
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
import com.miderel.fakegps.R
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import com.miderel.fakegps.service.FixedModeService
import com.miderel.fakegps.service.JoystickModeService
import com.miderel.fakegps.service.RouteModeService
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.binding.DismissDialogOnlyAction
import app.binding.DismissDialogPlainAction
import app.binding.JoystickModeViewModel
import app.binding.JoystickViewModelFactory
import app.binding.OpenBillingAction
import app.binding.OpenBillingFromDialogAction
import app.binding.OverlayPermissionAction
import app.binding.SetJoystickModeAction
import app.binding.SnackbarDismissListener
import app.common.AdFragment
import app.databinding.MainDashboardBinding
import app.location3.UiHelper
import app.location3.isMockLocationEnabled
import app.location3.startMockService
import app.location3.stopMockService
import app.event.ServiceStateEvent
import model.FakeGpsMode
import util.setTopMargin
import util.statusBarHeight

/**
 * AdFragment must also be the app bar's offset listener, since onCreateView passes this fragment
 * to addOnOffsetChangedListener.
 */
class JoystickModeFragment : AdFragment() {
    private lateinit var viewModel: JoystickModeViewModel
    private lateinit var binding: MainDashboardBinding
    /**
     * Stays null until onCreateOptionsMenu runs. The serviceRunning observer skips the title while
     * it is null, so the menu callback must refresh the state once more.
     */
    private var startMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_fragments, menu)
        startMenuItem = menu.findItem(R.id.main_start)
        // The serviceRunning observer sets the title once the item exists.
        viewModel.refreshServiceRunning()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val application = requireNotNull(activity).application
        val joystickLocationDao = FakeGpsDatabase.getInstance(application).joystickLocationDao

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_joystick_mode,
            container, false)
        // Type 1 builds the JoystickModeViewModel.
        val viewModelFactory = JoystickViewModelFactory(joystickLocationDao, application, 1)
        // Scoped to this fragment rather than to its view, so the same view model and its LiveData
        // survive view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory)[JoystickModeViewModel::class.java]
        binding.setViewModel(viewModel)
        // Ties the binding's LiveData to the view lifecycle, which ends before the fragment's own
        // lifecycle does.
        binding.lifecycleOwner = viewLifecycleOwner

        (activity as AppCompatActivity).setSupportActionBar(binding.joystickToolbar)
        // Offsets the toolbar by the status bar height so it does not sit beneath the status bar.
        binding.joystickToolbar.setTopMargin(requireActivity().statusBarHeight)
        binding.joystickAppBar.addOnOffsetChangedListener(this)
        // Raises the FAB above its siblings in drawing order so it stays visible and takes the
        // taps.
        binding.joystickFab.bringToFront()
        binding.joystickFab.setOnClickListener { changeStartingPoint() }

        // A value can arrive before the menu exists; apply on a null item does nothing, and
        // onCreateOptionsMenu's refresh sets the title later.
        viewModel.serviceRunning.observe(viewLifecycleOwner, Observer { running ->
            startMenuItem?.apply {
                title = getString(if (running) R.string.stop else R.string.start)
            }
        })
        // A size or speed change while the service runs applies only after a restart.
        viewModel.sizeToggled.observe(viewLifecycleOwner, Observer { toggled ->
            toggled?.let {
                val snackbar = Snackbar.make(binding.root,
                    getString(R.string.restart_for_changes_joystick), Snackbar.LENGTH_SHORT)
                // The close action gets this same snackbar so it can dismiss it.
                snackbar.setAction(getString(R.string.btn_close), SnackbarDismissListener(snackbar))
                snackbar.show()
            }
        })
        return binding.root
    }

    @Subscribe
    fun onEvent(event: ServiceStateEvent) {
        // The event's content is ignored; any service change just makes the view model re-read the
        // running state.
        viewModel.refreshServiceRunning()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {

            R.id.main_start -> {
                // Re-reads the running state before the checks below decide between stopping and
                // starting.
                viewModel.refreshServiceRunning()
                // Same order as the fixed tab: the mock location setting, another running mode,
                // stop when running, then the overlay permission and the premium gate.
                if (!isMockLocationEnabled(requireContext())) {
                    showMockLocationError()
                } else if (FixedModeService.isRunning || RouteModeService.isRunning) {
                    showAnotherServiceError()
                } else if (viewModel.serviceRunning.value!!) {
                    stopMockService(requireActivity(), Intent(activity, JoystickModeService::class.java))
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(requireContext())) {
                    // The start does not go on from this dialog; it resumes only in
                    // onActivityResult, and only if the permission was given.
                    dialog = UiHelper.showTwoButtonDialog(
                        context = requireActivity(),
                        title = getString(R.string.joystick_overlay_permission_title),
                        message = getString(R.string.joystick_overlay_permission_message),
                        positive = getString(R.string.btn_ok),
                        negative = getString(R.string.btn_cancel),
                        onClickPositive = OverlayPermissionAction(this) as (DialogInterface, Int) -> Unit,
                        negativeButtonClick = DismissDialogPlainAction.INSTANCE as (DialogInterface, Int) -> Unit
                    )
                } else {
                    startJoystickMode()
                }
            }

            R.id.mode_info -> {
                showModeDescription(FakeGpsMode.JOYSTICK)
            }

            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * The overlay settings screen opened by OverlayPermissionAction answers here; with the
     * permission now given, the start goes on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are left to super alone.
        if (requestCode == 9266) {
            // Below M the result alone is enough to start. On M and later the permission is
            // checked again, because the user may leave the settings screen without granting it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(requireContext())) {
                startJoystickMode()
            }
        }
    }

    /**
     * Premium starts the service at once; otherwise a rewarded ad (action 3) or the billing
     * screen.
     */
    private fun startJoystickMode() {
        // All three branches show something, so the user is never left without a response. Without
        // premium and with no ad loaded, the upgrade dialog shows the same message.
        if (hasPremiumAccess) {
            startMockService(requireActivity(), Intent(activity, JoystickModeService::class.java))
        } else if (isRewardedAdLoaded) {
            showRewardPrompt(3, getString(R.string.joystick_premium_start_message))
        } else {
            showUpgradeDialog(getString(R.string.joystick_premium_start_message))
        }
    }

    /**
     * Premium opens the map at once; otherwise a rewarded ad (action 4) or the billing screen.
     */
    private fun changeStartingPoint() {
        if (hasPremiumAccess) {
            startActivity(Intent(requireActivity(), ChangeJoystickStartingPointOnMapActivity::class.java))
        } else if (isRewardedAdLoaded) {
            // With an ad ready there are three choices: watch the ad through
            // SetJoystickModeAction, buy premium through OpenBillingAction, or cancel.
            dialog = UiHelper.showThreeButtonDialog(
                context = requireActivity(),
                title = getString(R.string.premium_feature_title),
                message = getString(R.string.joystick_premium_change_point_message),
                positive = getString(R.string.btn_reward_watch_ad_and_start),
                neutral = getString(R.string.btn_reward_upgrade_to_premium),
                negative = getString(R.string.btn_cancel),
                onClickPositive = SetJoystickModeAction(this) as (DialogInterface, Int) -> Unit,
                neutralButtonClick = OpenBillingAction(this) as (DialogInterface, Int) -> Unit,
                onClickNegative = app.binding.DismissDialogAction.INSTANCE as (DialogInterface, Int) -> Unit
            )
        } else {
            // With no ad loaded, the watch option is left out, so only upgrade and cancel remain.
            dialog = UiHelper.showTwoButtonDialog(
                context = requireActivity(),
                title = getString(R.string.premium_feature_title),
                message = getString(R.string.joystick_premium_change_point_message),
                positive = getString(R.string.btn_reward_upgrade_to_premium),
                negative = getString(R.string.btn_cancel),
                onClickPositive = OpenBillingFromDialogAction(this) as (DialogInterface, Int) -> Unit,
                negativeButtonClick = DismissDialogOnlyAction.INSTANCE as (DialogInterface, Int) -> Unit
            )
        }
    }

    /**
     * Hands this tab's FAB to AdFragment through the override.
     */
    override fun getFab(): FloatingActionButton {
        return binding.joystickFab
    }

    /**
     * Nulling the flag consumes it, so returning to the tab doesn't replay the snackbar.
     * ServiceStateEvents arrive only while resumed; the refresh catches changes made while paused.
     */
    override fun onPause() {
        // Unregistering first means no ServiceStateEvent can reach the fragment during the rest of
        // the pause.
        EventBus.getDefault().unregister(this)
        viewModel.sizeToggled.value = null
        super.onPause()
    }

    override fun onResume() {
        // Registration here must stay paired with the unregister in onPause, because EventBus
        // throws when one subscriber registers twice.
        EventBus.getDefault().register(this)
        // No events arrive while paused, so this refresh catches any service change made in the
        // meantime.
        viewModel.refreshServiceRunning()
        super.onResume()
    }
}
