// Stand-in for the speech SDK's set-up; the stand-in needs no app id or cloud.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
