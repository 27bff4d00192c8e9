/*
 * Gives fragments hosted by MainActivity a guarded way to query and trigger the host's ads and to
 * offer premium prompts. Each ad call casts activity to MainActivity inside try/catch, so a host
 * of another type or a detached fragment is logged and yields false or no action instead of a
 * crash. The prompt methods build dialogs through UiHelper, store them in dialog, and send button
 * taps either to showRewardedAd or to BillingActivity. After super.onDestroyView, releaseViews
 * runs as a hook that subclasses override.
 */
package app.common

import android.content.DialogInterface
import android.content.Intent
import app.event.AdEvent
import app.location3.UiHelper
import logging.Logger
import app.ui.dialog.ScrollFabFragment
import com.miderel.fakegps.R
import com.miderel.fakegps.ui.MainActivity
import com.miderel.fakegps.ui.dashboard.BillingActivity
import org.greenrobot.eventbus.Subscribe

abstract class AdFragment : ScrollFabFragment() {

    /**
     * A stateless singleton, so the cancel button reuses one listener instead of a new lambda each
     * time; it only dismisses the dialog.
     */
    object CloseDialogListener : (DialogInterface, Int) -> Unit {
        override fun invoke(dialog: DialogInterface, options: Int) {
            dialog.dismiss()
        }
    }

    /**
     * True only when the host has a rewardedAd that reports loaded. A null activity fails the
     * non-null cast, and that exception is caught, logged and read as false.
     */
    val isRewardedAdLoaded: Boolean
        get() = try {
            (activity as MainActivity).rewardedAd != null && (activity as MainActivity).rewardedAd!!.isLoaded
        } catch (ex: Exception) {
            Logger.log(" "+ex.message)
            false
        }


    /**
     * Reads isInterstitialReady from the host. Any failure, including a detached fragment, gives
     * false.
     */
    val hasPremiumAccess: Boolean
        get() = try {
            (activity as MainActivity).isInterstitialReady
        } catch (ex: Exception) {
            Logger.log(" "+ex.message)
            false
        }


    /**
     * Called when the view is destroyed to release view references.
     */
    override fun releaseViews() {

    }

    @Subscribe
    fun onEvent(adBus: AdEvent) {

    }

    /**
     * The nullable cast turns a detached fragment into a no-op. A host of another type throws
     * ClassCastException, which is caught and logged.
     */
    fun loadAd() {
        try {
            (activity as MainActivity?)?.loadRewardedAd()
        } catch (ex: Exception) {

            Logger.log("Error loading: ${ex.message}")
        }
    }

    fun showInterstitialAd() {
        try {
            (activity as MainActivity?)?.showInterstitialAd()
        } catch (ex: Exception) {

            Logger.log("Interstitial error: ${ex.message}")
        }
    }

    fun showRewardedAd(rewardAction: Int) {
        try {
            (activity as MainActivity?)?.showRewardedAd(rewardAction)
        } catch (ex: Exception) {

            Logger.log("Rewarded error: ${ex.message}")
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so call this only while attached.
     * action is passed unchanged to showRewardedAd when the watch button is tapped.
     */
    fun showRewardPrompt(action: Int, message: String) {
        dialog = UiHelper.showThreeButtonDialog(
            context = requireActivity(),
            title = getString(R.string.premium_feature_title),
            message = message,
            positive = getString(R.string.btn_reward_watch_ad_and_start),
            negative = getString(R.string.btn_cancel),
            neutral = getString(R.string.btn_reward_upgrade_to_premium),
            onClickPositive = { dialog, _ ->
                showRewardedAd(action)
                dialog.dismiss()
            },
            onClickNegative = CloseDialogListener,
            neutralButtonClick = { dialog, _ ->
                startActivity(Intent(requireActivity(), BillingActivity::class.java))
                dialog.dismiss()
            }
        )
    }

    fun showUpgradeDialog(message: String) {
        dialog = UiHelper.showTwoButtonDialog(
            context = requireActivity(),
            title = getString(R.string.premium_feature_title),
            message = message,
            positive = getString(R.string.btn_reward_upgrade_to_premium),
            negative = getString(R.string.btn_cancel),
            onClickPositive = { dialog, _ ->
                startActivity(Intent(requireActivity(), BillingActivity::class.java))
                dialog.dismiss()
            },
            negativeButtonClick = DismissDialogAction
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    object DismissDialogAction : (DialogInterface, Int) -> Unit {
        override fun invoke(dialogInterface: DialogInterface, i: Int) = dialogInterface.dismiss()
    }
}
