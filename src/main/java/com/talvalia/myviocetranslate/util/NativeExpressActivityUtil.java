package com.talvalia.myviocetranslate.util;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Loads a native express ad of the given width and height in dp (0 for any height) into the
 * container.
 */
public class NativeExpressActivityUtil {
    public void NativeExpressActivityshow(Activity activity, FrameLayout container, String codeId, int width, int height) {
        TTAdManagerHolder.get().createAdNative(activity)
                .loadNativeExpressAd(BannerUtil.slot(codeId, width, height), new BannerUtil.ExpressAdListener(container));
    }
}
