/*
 * Builds one signed form POST that translates a fixed query between two language codes. getCall
 * makes a fresh salt and the current time in whole seconds, hashes app key, shortened query, salt,
 * time and secret with SHA-256, and sends the hash as sign with signType v3. Every call builds its
 * own Retrofit around the shared client and reads the base address at that moment, so the property
 * can change between calls. Gson parses the reply into TextRes, and the callback executor posts
 * results to the main looper.
 */
package com.talvalia.myviocetranslate.translate;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * One text translation request to the online translation API, signed with the v3 signature. The
 * system property "translate.url" points it at another address of the same API; callbacks run on
 * the main thread.
 */
public class TextTranslate {
    public static final String URL_SETTING = "translate.url";
    private static final String API_URL = "https://openapi.youdao.com/";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * One client shared by every instance, so connections and threads are reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String query;

    public TextTranslate(String query) {
        this.query = query;
    }

    interface TranslateApi {
        @FormUrlEncoded
        @POST("api")
        Call<TextRes> translate(@Field("q") String q, @Field("from") String from, @Field("to") String to,
                                @Field("appKey") String appKey, @Field("salt") String salt, @Field("sign") String sign,
                                @Field("signType") String signType, @Field("curtime") String curtime);
    }

    public Call<TextRes> getCall(String from, String to) {
        // A random salt per call gives a different signature even for the same query within the
        // same second.
        String salt = UUID.randomUUID().toString();
        // Seconds, not milliseconds; the same value goes into both the hash and the curtime field,
        // so the two always agree.
        String curtime = String.valueOf(System.currentTimeMillis() / 1000);
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_SETTING, API_URL))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
        return retrofit.create(TranslateApi.class).translate(query, from, to, APP_KEY, salt,
                sha256(APP_KEY + truncate(query) + salt + curtime + APP_SECRET), "v3", curtime);
    }

    /**
     * The query as the signature takes it: whole up to 20 characters, else its first 10, its
     * length and its last 10.
     */
    private static String truncate(String q) {
        int length = q.length();
        // For example, a 25-character query keeps characters 0 to 9, then "25", then characters 15
        // to 24. Length counts UTF-16 units, so a surrogate pair counts as two.
        return length <= 20 ? q : q.substring(0, 10) + length + q.substring(length - 10, length);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // ORing with 0x100 always yields three hex digits, so substring(1) keeps two
                // digits with a leading zero: byte 0x0a gives "10a" and then "0a".
                hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
