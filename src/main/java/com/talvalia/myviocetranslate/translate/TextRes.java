package com.talvalia.myviocetranslate.translate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The translation API's answer. Error code 0 is success; 113 is an empty query, 401 an account the
 * service will not serve. Phonetics, explanations and their speech come only for single words.
 */
public class TextRes {
    private String errorCode;
    private List<String> translation;
    private String tSpeakUrl;
    private Basic basic;

    private static class Basic {
        @SerializedName("uk-phonetic")
        String ukPhonetic;
        @SerializedName("us-phonetic")
        String usPhonetic;
        @SerializedName("uk-speech")
        String ukSpeech;
        @SerializedName("us-speech")
        String usSpeech;
        List<String> explains;
    }

    public int getErrorCode() {
        return Integer.parseInt(errorCode);
    }

    public String getTrans() {
        return translation == null ? null : String.join("\n", translation);
    }

    public String gettSpeakUrl() {
        return tSpeakUrl;
    }

    public String getUkPho() {
        return basic == null ? null : basic.ukPhonetic;
    }

    public String getUsPho() {
        return basic == null ? null : basic.usPhonetic;
    }

    public String getExplains() {
        return basic == null || basic.explains == null ? null : String.join("\n", basic.explains);
    }

    public String getUkSpeech() {
        return basic == null ? null : basic.ukSpeech;
    }

    public String getUsSpeech() {
        return basic == null ? null : basic.usSpeech;
    }
}
