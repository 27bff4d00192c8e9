/*
 * Shows the dashboard screen. It inflates a scrolling layout bound to an AppVersionViewModel,
 * places the toolbar below the status bar and wires each card and link to its click listener. It
 * also observes the activity-owned BillingViewModel and gives cardOne a billing-navigation
 * listener only while that state is null. The fragment registers with the default EventBus in
 * onResume and unregisters in onPause, so it gets events only while resumed.
 */
package com.miderel.fakegps.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.miderel.fakegps.R
import com.miderel.fakegps.ui.MainActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.common.AdFragment
import app.databinding.ScrollableBindingBase
import app.dashboard.handlers.AppVersionViewModel
import app.dashboard.handlers.FaqNavClickListener
import app.dashboard.handlers.InstructionsNavClickListener
import app.dashboard.handlers.OssLicensesClickListener
import app.dashboard.handlers.OverlayPermissionRequestListener
import app.dashboard.handlers.ExternalLinkClickListener
import app.dashboard.handlers.RateDialogClickListener
import app.dashboard.handlers.RateOnPlayStoreClickListener
import app.dashboard.handlers.SettingsNavClickListener
import app.dashboard.handlers.BrowserLinkClickListener
import app.dashboard.handlers.WebLinkClickListener
import util.statusBarHeight
import util.setTopMargin
import app.dashboard.handlers.BillingViewModel
import org.greenrobot.eventbus.EventBus

class DashboardFragment : AdFragment() {

    override fun releaseViews() {
    }

    lateinit var binding: ScrollableBindingBase
    lateinit var viewModel: AppVersionViewModel

    var hasData = false

    /**
     * Returns a new button on each call, attached to no layout.
     */
    override fun getFab(): FloatingActionButton
        = FloatingActionButton(requireContext())


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)

        // Scoped to this fragment, unlike the billing model below, which is shared through the
        // activity.
        viewModel = ViewModelProvider(this).get(AppVersionViewModel::class.java)

        binding.setViewModel(viewModel)

        // The view lifecycle owner stops layout LiveData updates once the view is gone, even while
        // the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)


        // The cast requires the host to be MainActivity; the margin keeps the toolbar clear of the
        // status bar that the activity makes transparent.
        binding.toolbar.setTopMargin((activity as MainActivity).statusBarHeight)

        binding.cardSeven.setOnClickListener(SettingsNavClickListener.INSTANCE)
        binding.cardFour.setOnClickListener(InstructionsNavClickListener.INSTANCE)
        binding.cardTwo.setOnClickListener(FaqNavClickListener.INSTANCE)

        binding.cardThree.setOnClickListener(RateDialogClickListener(this))
        binding.cardFive.setOnClickListener(RateOnPlayStoreClickListener(this))

        binding.cardEight.setOnClickListener(OverlayPermissionRequestListener(this))

        binding.labelTwo.setOnClickListener(ExternalLinkClickListener(this))
        binding.footerText.setOnClickListener(BrowserLinkClickListener(this))
        binding.labelText.setOnClickListener(WebLinkClickListener(this))
        binding.valueText.setOnClickListener(OssLicensesClickListener(this))

        // Observed with the view's lifecycle. When the state turns non-null, cardOne keeps any
        // listener set earlier, and hasData records only the latest state.
        ViewModelProvider(requireActivity()).get(BillingViewModel::class.java).state.observe(viewLifecycleOwner, Observer { state ->
            if (state == null) {
                hasData = false

                binding.cardOne.setOnClickListener(NavigateToBillingListener.INSTANCE)
            } else {
                hasData = true
            }
        })

        return binding.root
    }

    override fun onDestroy() {
        // Dismisses the dialog held by AdFragment, if one is open, before the fragment is
        // destroyed.
        super.dialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so the same instance is
        // never registered twice.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        EventBus.getDefault().register(this)
        super.onResume()
    }
}
