// Stand-in for the ad SDK's entry point: init keeps the configuration, and the manager serves the
// plain stand-in ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The data string of the last init, or null before any. */
    public static String getData() {
        return config == null ? null : config.data;
    }
}
