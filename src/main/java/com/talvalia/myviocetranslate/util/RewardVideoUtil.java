/*
 * Asks the SDK's ad loader for one reward video with a fixed code id and shows it in the given
 * activity as soon as it loads, without waiting for either cache callback. Load errors are only
 * logged.
 */
package com.talvalia.myviocetranslate.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Loads a reward video and shows it as soon as it has loaded.
 */
public class RewardVideoUtil {
    public void RewardVideoshow(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("RewardVideoUtil", "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The captured activity hosts the video; no interaction listener is set here, so
                // this class never reads the reward result.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }
}
