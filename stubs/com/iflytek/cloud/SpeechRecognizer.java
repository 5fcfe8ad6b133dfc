// Stand-in for the speech SDK's recogniser, the microphone and the cloud behind it. What the
// microphone hears is the system property "speech.heard" (nothing when unset). Listening delivers,
// on the main thread, the start of speech, one volume reading, what was heard as JSON results in
// the SDK's format (sn, ls, ws/cw/w), one a sentence and the last one final (one with no words when
// nothing was heard), then the end of speech. The parameters are accepted and not used.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    public static final String HEARD = "speech.heard";
    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.main.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        String heard = System.getProperty(HEARD, "");
        main.post(() -> {
            listener.onBeginOfSpeech();
            listener.onVolumeChanged(heard.isEmpty() ? 0 : 10, new byte[0]);
            String[] sentences = heard.split("(?<=[.!?])(?=\\s)");
            for (int sn = 1; sn <= sentences.length; sn++) {
                boolean last = sn == sentences.length;
                listener.onResult(new RecognizerResult(result(sentences[sn - 1], sn, last)), last);
            }
            listener.onEndOfSpeech();
        });
        return ErrorCode.SUCCESS;
    }

    /** The audio is already captured, so stopping changes nothing that is delivered. */
    public void stopListening() {
    }

    public void cancel() {
        main.removeCallbacksAndMessages(null);
    }

    /** Each word keeps the white space before it, so joining the words gives back what was heard. */
    private static String result(String heard, int sn, boolean last) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : heard.isEmpty() ? new String[0] : heard.split("(?=\\s)")) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", word);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
