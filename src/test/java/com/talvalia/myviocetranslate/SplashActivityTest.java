/*
 * Drives SplashActivity1 under Robolectric through its first-launch policy dialog: agreeing,
 * declining, following the two document links, and a later launch with consent already stored.
 * Each test builds the activity with setup() and acts on the latest dialog through TestSupport's
 * press and latestDialog. It then advances the main looper by TTSplashAd.SHOW_MILLIS so the splash
 * ad ends and the next started activity can be checked. Consent is read back from the "wujay"
 * preferences file under "mstate" through stored, which returns 0 when the key is absent.
 */
package com.talvalia.myviocetranslate;

import static com.talvalia.myviocetranslate.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Compares class names because the started Intent carries only a ComponentName; a null intent
     * or component throws here instead of failing an assertion.
     */
    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void agreeingStoresConsentStartsAdsAndOpensTheMainScreen() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(6, stored("wujay", "mstate"));
        // After agreeing, the data handed to TTAdSdk must hold the quoted 1 value; the
        // later-launch test expects the quoted 0 value instead.
        assertTrue(TTAdSdk.getData().contains("\" 1\""));
        // Nothing starts right after agreeing: MainActivity opens only once the splash ad's show
        // time has run on the looper clock.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(TTSplashAd.SHOW_MILLIS);
        assertOpens(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theDocumentLinksOpenTheirPages() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // The policy text is the first child of the dialog's custom frame, and its clickable spans
        // are the two links.
        ViewGroup custom = latestDialog().findViewById(androidx.appcompat.R.id.custom);
        TextView message = (TextView) custom.getChildAt(0);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans come back in text order, which is the order of the pages array below.
        assertEquals(2, links.length);
        String[] pages = {"file:////android_asset/userRule.html", "file:////android_asset/privateRule.html"};
        for (int i = 0; i < 2; i++) {
            // Clicking a span starts WebPolicyActivity from the splash; that intent is then used
            // to build a real WebPolicyActivity and check what its WebView loaded.
            links[i].onClick(message);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertOpens(WebPolicyActivity.class, intent);
            WebPolicyActivity page = Robolectric.buildActivity(WebPolicyActivity.class, intent).setup().get();
            // The WebView must be the first child of the content frame, so the page sets it
            // directly as its content view.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        // stored also returns 0 for a missing key, so this holds whether declining writes 0 or
        // writes nothing.
        assertEquals(0, stored("wujay", "mstate"));
        idleFor(TTSplashAd.SHOW_MILLIS);
        // Even after the ad's time has passed, no activity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLaterLaunchGoesOnWithoutTheDialogAndKeepsTheAdsChoice() {
        // Seeds consent as if agreed earlier and sets taskopen1 false in the default preferences;
        // with both set, the launch goes on to MainActivity without any dialog button being
        // pressed.
        store("wujay", "mstate", 6);
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("taskopen1", false).commit();
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        assertTrue(TTAdSdk.getData().contains("\" 0\""));
        idleFor(TTSplashAd.SHOW_MILLIS);
        assertOpens(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }
}
