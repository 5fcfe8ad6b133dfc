// Small replacement server for the online text translation API that TextTranslate calls (a JDK
// HttpServer on this machine's loopback address). It takes the same form request (q, from, to,
// appKey, salt, sign, signType v3, curtime) and answers in the same JSON: error code 101 for a missing parameter, 108 for another
// app key, 202 for a wrong signature, 113 for an empty query; otherwise it translates word by word
// between English and Chinese from stubs/translate-words.tsv (words it does not know stay as they
// are), with speech URLs, and for a single known English word its phonetics, explanations and
// speech. Start it with start(appKey, appSecret) and point TextTranslate at url().
package openapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslateServer {
    private static final int EN = 0;
    private static final int ZH = 1;
    private static final List<String> REQUIRED = Arrays.asList("q", "from", "to", "appKey", "salt", "sign", "signType", "curtime");
    private final HttpServer server;
    private final String appKey;
    private final String appSecret;
    private final List<String[]> words = new ArrayList<>();

    private TranslateServer(String appKey, String appSecret, Path table) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                words.add(line.split("\t"));
            }
        }
        // Port 0 lets the system pick a free port on loopback, so callers must take the address
        // from url() rather than the real service's fixed host.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    public static TranslateServer start(String appKey, String appSecret) throws IOException {
        return new TranslateServer(appKey, appSecret, Paths.get("stubs", "translate-words.tsv"));
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String q = form.getOrDefault("q", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!form.keySet().containsAll(REQUIRED)) {
            answer.put("errorCode", "101");
        } else if (!appKey.equals(form.get("appKey"))) {
            answer.put("errorCode", "108");
        } else if (!sign(q, form.get("salt"), form.get("curtime")).equals(form.get("sign"))) {
            answer.put("errorCode", "202");
        } else if (q.isEmpty()) {
            answer.put("errorCode", "113");
        } else {
            translate(q, form.getOrDefault("from", "auto"), form.getOrDefault("to", "auto"), answer);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The v3 signature: sha256(appKey + input + salt + curtime + appSecret), input being q cut to 10 + length + 10. */
    private String sign(String q, String salt, String curtime) {
        int n = q.length();
        String input = n <= 20 ? q : q.substring(0, 10) + n + q.substring(n - 10);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((appKey + input + salt + curtime + appSecret).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void translate(String q, String from, String to, Map<String, Object> answer) {
        // Unlike the real service, "auto" only checks for Han characters, and only English and
        // Chinese are known: any other target gives column -1, and every token comes back
        // unchanged.
        int source = from.startsWith("zh") || (from.equals("auto") && q.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) ? ZH : EN;
        String target = to.equals("auto") ? (source == ZH ? "en" : "zh-CHS") : to;
        int column = target.equals("en") ? EN : target.startsWith("zh") ? ZH : -1;
        // Translation is a table lookup per whitespace-split token, so punctuation stuck to a word
        // ("hello,") finds no entry and is copied as is.
        String[] tokens = q.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        for (String token : tokens) {
            String[] entry = lookup(token, source);
            out.add(entry == null || column < 0 ? token : entry[column]);
        }
        // Chinese tokens are joined with no space, so "hello world" to zh-CHS gives the two table
        // entries run together.
        String translation = String.join(column == ZH ? "" : " ", out);
        String base = url() + "ttsapi?q=";
        answer.put("errorCode", "0");
        answer.put("query", q);
        answer.put("translation", Collections.singletonList(translation));
        answer.put("l", (source == ZH ? "zh-CHS" : "en") + "2" + target);
        answer.put("speakUrl", base + encode(q) + "&langType=" + (source == ZH ? "zh-CHS" : "en"));
        answer.put("tSpeakUrl", base + encode(translation) + "&langType=" + target);
        // Phonetics and explanations come only from this table and only for a single English token
        // found in it.
        String[] word = tokens.length == 1 && source == EN ? lookup(tokens[0], EN) : null;
        if (word != null) {
            Map<String, Object> basic = new LinkedHashMap<>();
            basic.put("uk-phonetic", word[2]);
            basic.put("us-phonetic", word[3]);
            basic.put("uk-speech", base + encode(word[EN]) + "&langType=en-GBR");
            basic.put("us-speech", base + encode(word[EN]) + "&langType=en-USA");
            basic.put("explains", Arrays.asList(word[4].split("\\|")));
            answer.put("basic", basic);
        }
    }

    private String[] lookup(String token, int column) {
        for (String[] word : words) {
            if (word[column].equals(token.toLowerCase(Locale.ROOT))) {
                return word;
            }
        }
        return null;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
