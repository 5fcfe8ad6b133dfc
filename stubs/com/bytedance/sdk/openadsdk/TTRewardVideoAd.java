// Stand-in for the ad SDK's reward video: showing it runs the listener's show and complete
// callbacks, reports a valid reward of the slot's name and amount, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int playAgainCount, Callback callback);

        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play-again listener is dropped here, so no second round is offered.
     */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The activity is not used: no video plays and every callback runs at once on the caller's
     * thread, where the SDK plays the video in its own screen.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        Bundle reward = new Bundle();
        reward.putString(REWARD_EXTRA_KEY_REWARD_NAME, slot.rewardName);
        reward.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, slot.rewardAmount);
        reward.putFloat(REWARD_EXTRA_KEY_REWARD_PROPOSE, 1f);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardArrived(true, 0, reward);
        listener.onAdClose();
    }
}
