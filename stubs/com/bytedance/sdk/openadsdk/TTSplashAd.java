// Stand-in for the ad SDK's splash ad: a plain blank box that, once its listener is set, is shown
// and then ends with time-over after SHOW_MILLIS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public View getSplashView() {
        return view;
    }

    /** 2: an ad that opens a page; the stand-in has no download ads (4). */
    public int getInteractionType() {
        return 2;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(view, getInteractionType()));
        main.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
