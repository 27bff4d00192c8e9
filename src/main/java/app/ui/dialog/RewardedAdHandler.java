/*
 * Callback for a rewarded ad shown from MainActivity, holding a shared RewardState flag and a
 * one-based mode. onUserEarnedReward sets the flag and shows a toast. onRewardedAdClosed then
 * reads the flag and clears it. If it was set, it starts the service or screen for the mode;
 * otherwise it shows a no-reward toast. Either way it asks the activity to load the next ad, so
 * the mode launches only if the earned callback arrives before the close.
 */
package app.ui.dialog;

import android.content.Intent;
import android.widget.Toast;

import com.miderel.fakegps.R;
import com.miderel.fakegps.service.JoystickModeService;
import com.miderel.fakegps.service.RouteModeService;
import com.miderel.fakegps.ui.MainActivity;
import com.miderel.fakegps.ui.joystick.ChangeJoystickStartingPointOnMapActivity;
import com.miderel.fakegps.ui.route.AddRouteOnMapActivity;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import kotlin.jvm.internal.Intrinsics;

import app.common.IntArrayHelpersKt;

import helpers.ServiceStarter;
import app.location3.UiHelper;

import holders.RewardState;

public final class RewardedAdHandler extends RewardedAdCallback {
    public final MainActivity activity;
    public final RewardState state;
    public final int mode;

    public RewardedAdHandler(MainActivity aActivity, RewardState aState, int aMode) {
        activity = aActivity;
        state = aState;
        mode = aMode;
    }

    @Override
    public void onRewardedAdClosed() {
        // Clearing the flag first means a repeated close on the same state cannot launch the mode
        // twice; decrementNonZero below throws if mode is 0.
        if (state.earned) {
            state.earned = false;
            // zero-based index of the mode that was unlocked by the ad
            int step = IntArrayHelpersKt.decrementNonZero(mode);
            // Mode 1 starts the route service, 2 opens route drawing, 3 starts the joystick
            // service, and 4 opens the joystick start-point picker; any other mode only clears the
            // flag.
            if (step == 0) {
                ServiceStarter.start(activity, new Intent(activity, RouteModeService.class));
            } else if (step == 1) {
                activity.startActivity(new Intent(activity, AddRouteOnMapActivity.class));
            } else if (step == 2) {
                ServiceStarter.start(activity, new Intent(activity, JoystickModeService.class));
            } else if (step == 3) {
                activity.startActivity(new Intent(activity, ChangeJoystickStartingPointOnMapActivity.class));
            }
        } else {
            String message = activity.getString(R.string.ad_closed_no_reward);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.ad_closed_no_reward)");
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }

        // The reload runs on both paths, so another ad is requested whether or not a reward was
        // given.
        activity.loadRewardedAd();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        state.earned = true;

        String message = activity.getString(R.string.ad_rewarded_close_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.ad_rewarded_close_message)");
        UiHelper.showToast(activity, message);
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
