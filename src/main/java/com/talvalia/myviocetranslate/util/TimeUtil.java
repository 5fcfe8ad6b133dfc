/*
 * Formats seconds as zero-padded minutes and seconds using the root locale, so the digits stay
 * ASCII in any device language.
 */
package com.talvalia.myviocetranslate.util;

import android.content.Context;

import java.util.Locale;

public class TimeUtil {
    private static final TimeUtil INSTANCE = new TimeUtil();

    public static TimeUtil getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Seconds as mm:ss, for example 599 as "09:59".
     */
    public String timeConversion(int seconds) {
        // Minutes are not wrapped into hours, so 3600 gives "60:00".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
