// Stand-in for the ad SDK's express ad (banner and native): its view is a plain blank box.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(150);
    }

    public View getExpressAdView() {
        return view;
    }
}
