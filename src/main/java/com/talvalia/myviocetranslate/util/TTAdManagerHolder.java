package com.talvalia.myviocetranslate.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK and hands out its manager.
 */
public class TTAdManagerHolder {
    private static final String APP_ID = "YOUR_APP_ID";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * data is the SDK's JSON setting list, here the personal ads choice.
     */
    public static void init(Context context, String data) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).data(data).build());
    }
}
