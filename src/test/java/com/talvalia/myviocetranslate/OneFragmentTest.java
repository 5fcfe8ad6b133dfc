/*
 * Exercises the voice screen end to end against a local translation server: recognition feeds
 * translation, the result is spoken through a media player, errors become toasts, a lock dialog
 * guards use after the free try, and a microphone permission flow ends in settings. Each test
 * starts the server and grants the microphone first, and stops the server afterwards. TestSupport
 * helpers fake what is heard, pick list rows, press dialog buttons, store preferences and wait on
 * the main looper.
 */
package com.talvalia.myviocetranslate;

import static com.talvalia.myviocetranslate.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import openapi.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class OneFragmentTest {
    private TranslateServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so no state carries over from an earlier test.
        server = startServer();
        grantMicrophone();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OneFragment voiceScreen(ActivityController<MainActivity> main) {
        return fragment(main.get(), OneFragment.class);
    }

    private void tapMicrophone(OneFragment one) {
        view(one, R.id.iat_recognize).performClick();
    }

    @Test
    public void speechIsRecognisedTranslatedAndSpoken() {
        hear("hello world");
        OneFragment one = voiceScreen(startMain());
        view(one, R.id.languageSelectTo).performClick();
        // The speech address below expects langType zh-CHS, so row 1 is the target used here.
        pick(1);
        tapMicrophone(one);
        TextView result = view(one, R.id.text_result);
        waitUntil(() -> result.getText().toString().equals("你好世界"));
        assertEquals("hello world", ((TextView) view(one, R.id.iat_text)).getText().toString());
        waitUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The speech address is built from the local server base with the translated text
        // URL-encoded, so playback is served locally too.
        String url = server.url() + "ttsapi?q=" + URLEncoder.encode("你好世界", StandardCharsets.UTF_8) + "&langType=zh-CHS";
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(View.VISIBLE, view(one, R.id.iat_recognize).getVisibility());
        // Waiting for the player to end keeps the test from finishing while playback still runs.
        waitUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void oneUtteranceIsTranslatedOnceIntoThePickedLanguage() {
        hear("hello. world");
        OneFragment one = voiceScreen(startMain());
        view(one, R.id.languageSelectTo).performClick();
        pick(87);
        // Checking the shown label confirms that the picked row and the displayed language agree
        // before recognition starts.
        assertEquals("高棉语", ((TextView) view(one, R.id.languageSelectTo)).getText().toString());
        tapMicrophone(one);
        waitUntil(() -> !players.isEmpty());
        // Lets a second pass with nothing to wait for, so any second translation or player has
        // time to appear before the count is checked.
        runFor(1000, () -> false);
        assertEquals(1, players.size());
        // The whole utterance, full stop included, goes out as a single speech request with
        // langType km.
        assertEquals(DataSource.toDataSource(server.url() + "ttsapi?q=hello.+world&langType=km"), players.get(0).getDataSource());
    }

    @Test
    public void nothingHeardAndServiceErrorsAreShown() throws Exception {
        // An empty utterance must stop before any request and show the nothing-said toast.
        hear("");
        OneFragment one = voiceScreen(startMain());
        tapMicrophone(one);
        waitUntil(() -> "好像没有说话...".equals(ShadowToast.getTextOfLatestToast()));

        // Storing the reward code before the restart keeps the lock dialog away, so the next taps
        // reach the network.
        store("MySuccessed", "successed_text", 100);
        ActivityController<MainActivity> main = startMain();
        one = voiceScreen(main);
        hear("hello");
        // Every request now gets error code 401, which is expected to show the busy toast.
        HttpServer busy = answerEveryRequestWith("401");
        tapMicrophone(one);
        waitUntil(() -> "当前服务繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        busy.stop(0);

        // With the server stopped, the same tap must now report a network failure instead.
        tapMicrophone(one);
        waitUntil(() -> "请检查网络设置！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void afterTheFreeTryTheLockDialogGuardsRecognition() {
        hear("hello");
        // A use count of 1 means the free try is spent, so the first tap opens the lock dialog
        // instead of recording.
        store("MyUse", "use_text", 1);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        OneFragment one = voiceScreen(controller);
        tapMicrophone(one);
        AlertDialog lock = latestDialog();
        assertTrue(lock.isShowing());
        // The positive button is expected to start TaskActivity.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(TaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapMicrophone(one);
        long before = System.currentTimeMillis();
        // The negative button starts the free period; the posted start time must be no earlier
        // than the time read just before.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.getsuccessedtime() >= before);
        idleFor(1000);
        // After one idle second the remaining time reads 09:5x, counting down from ten minutes.
        assertTrue(((TextView) view(one, R.id.task_time)).getText().toString().matches("09:5\\d"));
        tapMicrophone(one);
        // During the free period a tap starts recognition, which the visible stop button shows.
        assertEquals(View.VISIBLE, view(one, R.id.iat_stop).getVisibility());

        // Idling the full ten minutes ends the period: -1 is posted and a toast reports it.
        idleFor(10 * 60 * 1000);
        assertEquals(-1, main.getsuccessedtime());
        assertEquals("免费时长已用完...", ShadowToast.getTextOfLatestToast());
        AlertDialog shown = latestDialog();
        tapMicrophone(one);
        // Once the period has ended, a tap opens a new lock dialog rather than reusing the old
        // one.
        assertTrue(latestDialog() != shown && latestDialog().isShowing());

        store("MySuccessed", "successed_text", 100);
        // Pausing and resuming before the next tap lets the screen pick up the newly stored reward
        // code.
        controller.pause().resume();
        shown = latestDialog();
        tapMicrophone(one);
        // With the reward claimed, no new dialog appears and recognition starts.
        assertTrue(latestDialog() == shown);
        assertEquals(View.VISIBLE, view(one, R.id.iat_stop).getVisibility());
    }

    @Test
    public void microphonePermissionIsExplainedRequestedThenSentToSettings() {
        // Denied first, so the tap shows an explanation dialog whose positive button requests the
        // permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        OneFragment one = voiceScreen(controller);
        tapMicrophone(one);
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 1 comes from the fragment; the result below goes through the activity,
        // which hands it on to the fragments.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial, 30 is expected to be stored under this key.
        assertEquals(30, stored("MyResult1", "rusult_text1"));
        controller.pause().resume();
        tapMicrophone(one);
        // The second time, the positive button opens this app's details page in system settings
        // instead of asking again.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
