/*
 * Tests the interpretation screen, ThreeFragment, whose loop recognises speech, translates it over
 * the local server and plays the result, round after round. setUp starts the server, grants the
 * microphone and seeds a reward of 100 so the screen is unlocked. It then opens the tab and picks
 * item 1 as the target language. Tests set the heard words with hear and poll with waitUntil,
 * using the media players TestSupport records, one per round, to tell how far the loop has gone.
 */
package com.talvalia.myviocetranslate;

import static com.talvalia.myviocetranslate.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import openapi.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {
    private TranslateServer server;
    private ThreeFragment three;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        grantMicrophone();
        // 100 in MySuccessed counts as a claimed reward, so the voice button starts rounds instead
        // of showing the lock dialog.
        store("MySuccessed", "successed_text", 100);
        controller = startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_same).performClick();
        three = fragment(main, ThreeFragment.class);
        view(three, R.id.languageSelectTo).performClick();
        pick(1);
    }

    /** With the server gone, a round still running fails to translate, which ends the loop. */
    @After
    public void tearDown() {
        server.stop();
        // The condition is never true, so this just runs the looper for 3 s of real time.
        runFor(3000, () -> false);
    }

    private String result() {
        return ((TextView) view(three, R.id.text_result)).getText().toString();
    }

    @Test
    public void roundsOfRecogniseTranslateSpeakFollowOneAnother() {
        hear("good morning");
        view(three, R.id.img_listen).performClick();
        // Listen mode hides the result panel and shows the wave view; pressing the voice button
        // hides it while the loop runs.
        assertEquals(View.GONE, view(three, R.id.re_result_text).getVisibility());
        assertEquals(View.VISIBLE, view(three, R.id.voiceWaveView5).getVisibility());
        view(three, R.id.iat_recognize).performClick();
        assertEquals(View.GONE, view(three, R.id.iat_recognize).getVisibility());
        // Two players mean the first round has finished and a second has begun; the first played
        // its full 500 ms, the length set in startServer, and ended.
        waitUntil(() -> players.size() >= 2);
        assertEquals("好早上", result());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(500, players.get(0).getCurrentPositionRaw());
        // MyUse grows with the rounds, reaching at least 2 after two of them.
        assertTrue(stored("MyUse", "use_text") >= 2);
    }

    @Test
    public void lookModeGoesOnWithoutSpeaking() {
        hear("hello");
        view(three, R.id.img_look).performClick();
        view(three, R.id.iat_recognize).performClick();
        waitUntil(() -> players.size() >= 2);
        assertEquals("你好", result());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // In look mode the first player ends at position 0, so nothing is spoken, yet the loop
        // still reaches a second round.
        assertEquals(0, players.get(0).getCurrentPositionRaw());
    }

    @Test
    public void leavingDuringTheLookDelayEndsTheLoop() {
        hear("hello");
        view(three, R.id.img_look).performClick();
        view(three, R.id.iat_recognize).performClick();
        // Waits for the first round's player to end, then destroys the activity during look mode's
        // pause before the next round; 2 s later there is still one player, so no round followed.
        waitUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.END);
        controller.pause().stop().destroy();
        runFor(2000, () -> false);
        assertEquals(1, players.size());
    }

    @Test
    public void eachUtteranceIsTranslatedOnceIntoThePickedLanguage() {
        hear("hello. world");
        view(three, R.id.languageSelectTo).performClick();
        // Item 87 as target: the two heard sentences go out as one text, and all three players get
        // the same single speech request.
        pick(87);
        view(three, R.id.iat_recognize).performClick();
        waitUntil(() -> players.size() >= 3);
        // The expected source encodes the space as + and uses km, the code item 87 sends.
        DataSource spoken = DataSource.toDataSource(server.url() + "ttsapi?q=hello.+world&langType=km");
        assertTrue(players.stream().allMatch(p -> spoken.equals(p.getDataSource())));
    }

    @Test
    public void aFirstSilenceRetriesAndASecondEndsTheSession() {
        // Silence: the first empty result shows No words！ with a toast and retries. The second
        // silence ends the session, clears the result, shows the voice button again and leaves
        // MyUse at 2.
        hear("");
        view(three, R.id.iat_recognize).performClick();
        waitUntil(() -> result().equals("No words！"));
        assertEquals("没有说话...", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "一直没有说话,同传翻译结束...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", result());
        assertEquals(View.VISIBLE, view(three, R.id.iat_recognize).getVisibility());
        assertEquals(2, stored("MyUse", "use_text"));
    }

    @Test
    public void aBusyServiceEndsTheSession() throws Exception {
        hear("hello");
        // Every request gets errorCode 401, which the screen turns into the busy toast, ending the
        // session with the voice button back.
        HttpServer busy = answerEveryRequestWith("401");
        view(three, R.id.iat_recognize).performClick();
        waitUntil(() -> "当前服务繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        busy.stop(0);
        assertEquals(View.VISIBLE, view(three, R.id.iat_recognize).getVisibility());

        // The URL setting still points at the stopped server's port, so the next round cannot
        // connect and the network toast shows.
        view(three, R.id.iat_recognize).performClick();
        waitUntil(() -> "请检查网络设置！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(three, R.id.iat_recognize).getVisibility());
    }

    @Test
    public void withoutRewardOrFreePeriodTheSecondRoundLocks() {
        hear("hello");
        // No reward and one use counted, so a fresh MainActivity's voice button shows the lock.
        // Its negative button makes getsuccessedtime positive, after which the button starts a
        // round and hides.
        store("MySuccessed", "successed_text", 0);
        store("MyUse", "use_text", 1);
        MainActivity main = startMain().get();
        ThreeFragment locked = fragment(main, ThreeFragment.class);
        view(locked, R.id.iat_recognize).performClick();
        AlertDialog lock = latestDialog();
        assertTrue(lock.isShowing());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.getsuccessedtime() > 0);
        view(locked, R.id.iat_recognize).performClick();
        assertEquals(View.GONE, view(locked, R.id.iat_recognize).getVisibility());
    }
}
