package com.talvalia.myviocetranslate.util;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads a banner ad of the given width and height in dp (0 for any height) into the container.
 */
public class BannerUtil {
    public void Bannershow(Activity activity, String codeId, FrameLayout container, int width, int height) {
        TTAdManagerHolder.get().createAdNative(activity)
                .loadBannerExpressAd(slot(codeId, width, height), new ExpressAdListener(container));
    }

    static AdSlot slot(String codeId, int width, int height) {
        return new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width, height).build();
    }

    /**
     * Shows the first loaded ad in the container; a failed load leaves the container as it was.
     */
    static class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
        private final FrameLayout container;

        ExpressAdListener(FrameLayout container) {
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
            Log.e("ExpressAd", "onError: " + code + ", " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                return;
            }
            container.removeAllViews();
            container.addView(ads.get(0).getExpressAdView());
        }
    }
}
