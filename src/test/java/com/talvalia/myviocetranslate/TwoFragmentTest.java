/*
 * Tests the text translation screen, TwoFragment. Typing into et_inputword and pressing re_tran
 * sends the text to the local server; the result, phonetics and explanations are then shown, and
 * each speak button creates a media player. setUp starts the server, opens the text tab and checks
 * the fragment is visible. Errors come back as toasts, read through ShadowToast.
 */
package com.talvalia.myviocetranslate;

import static com.talvalia.myviocetranslate.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import openapi.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {
    private TranslateServer server;
    private TwoFragment two;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        controller = startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_text).performClick();
        two = fragment(main, TwoFragment.class);
        assertTrue(two.isVisible());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) view(two, id)).getText().toString();
    }

    private void translate(String input) {
        ((EditText) view(two, R.id.et_inputword)).setText(input);
        view(two, R.id.re_tran).performClick();
    }

    private void translated(String expected) {
        // Waits, up to 10 s of real time through waitUntil, for both the expected text and a
        // visible result panel.
        waitUntil(() -> text(R.id.text_result).equals(expected) && view(two, R.id.re_resulttext).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWordShowsItsTranslationPhoneticsAndExplanationsAndSpeaks() {
        // Before any translation the three speak buttons each still make a player, and all are
        // already END. The list is then cleared so the indexes below start at the translated
        // text's players.
        view(two, R.id.re_read).performClick();
        view(two, R.id.img_uk).performClick();
        view(two, R.id.img_english).performClick();
        assertTrue(players.size() == 3 && players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
        players.clear();
        translate("hello");
        translated("你好");
        // A single word gets UK and US phonetics, the US row and the explanation block, and
        // re_tran hides after translating.
        assertEquals("həˈləʊ", text(R.id.text_uk));
        assertEquals("həˈloʊ", text(R.id.text_english));
        assertEquals(View.VISIBLE, view(two, R.id.re_us).getVisibility());
        assertEquals("int. 喂；哈罗\nn. 表示问候的叫声", text(R.id.text_ex));
        assertEquals(View.VISIBLE, view(two, R.id.exp_l).getVisibility());
        assertEquals(View.GONE, view(two, R.id.re_tran).getVisibility());

        // Player order follows the clicks: the result in zh-CHS sent percent-encoded as UTF-8,
        // then the word in en-GBR and en-USA.
        String base = server.url() + "ttsapi?q=";
        view(two, R.id.re_read).performClick();
        view(two, R.id.img_uk).performClick();
        view(two, R.id.img_english).performClick();
        waitUntil(() -> players.size() == 3 && players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals(DataSource.toDataSource(base + "%E4%BD%A0%E5%A5%BD&langType=zh-CHS"), players.get(0).getDataSource());
        assertEquals(DataSource.toDataSource(base + "hello&langType=en-GBR"), players.get(1).getDataSource());
        assertEquals(DataSource.toDataSource(base + "hello&langType=en-USA"), players.get(2).getDataSource());
        // While playback runs the read button stays disabled.
        assertTrue(!view(two, R.id.re_read).isEnabled());
        waitUntil(() -> players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));

        translate("hello world");
        translated("你好世界");
        // Two words bring no explanation block.
        assertEquals(View.GONE, view(two, R.id.exp_l).getVisibility());
    }

    @Test
    public void sentencesTranslateWordByWordAndSwapReversesTheDirection() {
        translate("hello world");
        translated("你好世界");
        // A sentence has no US phonetic row.
        assertEquals(View.GONE, view(two, R.id.re_us).getVisibility());

        String from = text(R.id.languageSelectFrom);
        String to = text(R.id.languageSelectTo);
        // img_lang swaps the two language labels and its icon, and the swapped direction
        // translates back to English.
        view(two, R.id.img_lang).performClick();
        assertEquals(to, text(R.id.languageSelectFrom));
        assertEquals(from, text(R.id.languageSelectTo));
        assertEquals(R.drawable.draw_new_switch, shadowOf(((ImageView) view(two, R.id.img_lang)).getDrawable()).getCreatedFromResId());
        translate("你好");
        translated("hello");

        view(two, R.id.languageSelectTo).performClick();
        // Item 5 of the target list shows 法语, and changing the language brings re_tran back.
        pick(5);
        assertEquals("法语", text(R.id.languageSelectTo));
        assertEquals(View.VISIBLE, view(two, R.id.re_tran).getVisibility());
    }

    @Test
    public void aLongTranslationShowsTheFullScreenAd() {
        // A 115-character input: unknown words come back unchanged and joined to the result
        // without spaces, and the full-screen ad logs its show callback under tag TAG.
        translate("abcdefghij ".repeat(10) + "hello");
        translated("abcdefghij".repeat(10) + "你好");
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("Callback --> FullVideoAd show")));
    }

    @Test
    public void emptyInputBusyServiceAndNoNetworkAreToasted() throws Exception {
        translate("");
        waitUntil(() -> "\u8bf7\u8f93\u5165\u7ffb\u8bd1\u5185\u5bb9".equals(ShadowToast.getTextOfLatestToast()));

        // Every request gets errorCode 401 and yields the busy toast; once stopped, its port
        // refuses connections, so the next translation yields the network toast.
        HttpServer busy = answerEveryRequestWith("401");
        translate("hello");
        waitUntil(() -> "\u5f53\u524d\u670d\u52a1\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5".equals(ShadowToast.getTextOfLatestToast()));
        busy.stop(0);

        translate("world");
        waitUntil(() -> "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01".equals(ShadowToast.getTextOfLatestToast()));

        // A translation is left running while the activity is destroyed, and the test only needs
        // nothing to fail during the following second.
        translate("again");
        controller.pause().stop().destroy();
        runFor(1000, () -> false);
    }
}
