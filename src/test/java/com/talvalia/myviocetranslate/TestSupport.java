package com.talvalia.myviocetranslate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.iflytek.cloud.SpeechRecognizer;
import com.sun.net.httpserver.HttpServer;
import com.talvalia.myviocetranslate.translate.TextTranslate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import openapi.TranslateServer;

/**
 * What the tests share: the translation replacement server, the speech stand-in's microphone, a
 * player that records what it is given, and waiting for the app's threads and main looper.
 */
final class TestSupport {
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    /** Every media player the app makes, in order. */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the replacement server and points the app at it; media plays for 500 ms. */
    static TranslateServer startServer() throws IOException {
        TranslateServer server = TranslateServer.start(APP_KEY, APP_SECRET);
        System.setProperty(TextTranslate.URL_SETTING, server.url());
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return server;
    }

    /** Points the app at a server that answers every request with the given error code. */
    static HttpServer answerEveryRequestWith(String errorCode) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"errorCode\":\"" + errorCode + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(TextTranslate.URL_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }

    static void hear(String words) {
        System.setProperty(SpeechRecognizer.HEARD, words);
    }

    static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    static void store(String file, String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    static int stored(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /** Presses a button of the dialog that is showing. */
    static void press(int button) {
        latestDialog().getButton(button).performClick();
        idleFor(0);
    }

    /** Picks an item of the language list that is showing. */
    static void pick(int position) {
        latestDialog().getListView().performItemClick(null, position, position);
    }

    /** Lets the main looper run for that long on its own clock. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done holds (10 s of real time at most). */
    static void waitUntil(BooleanSupplier done) {
        if (!runFor(10000, done)) {
            fail("timed out");
        }
    }

    /** Runs the main looper, 100 ms of its clock at a time, for that long in real time or until done holds. */
    static boolean runFor(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
