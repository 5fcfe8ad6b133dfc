package com.talvalia.myviocetranslate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talvalia.myviocetranslate.translate.TextTranslate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import openapi.TranslateServer;

/**
 * The README's start: Robolectric plays the phone, and this does the host's part. It starts the
 * translation replacement server, launches SplashActivity1, agrees to the policy, lets the splash ad
 * end and prints the screen it lands on. Not part of the test run (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TranslateServer server = TranslateServer.start("YOUR_APP_KEY", "YOUR_APP_SECRET");
        System.setProperty(TextTranslate.URL_SETTING, server.url());
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SHOW_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder shown = new StringBuilder();
        collectText(main.getWindow().getDecorView(), shown);
        System.out.println("Landed on " + main.getClass().getSimpleName() + " (" + main.getTitle() + "), showing:" + shown);
        server.stop();
    }

    private static void collectText(View view, StringBuilder shown) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
