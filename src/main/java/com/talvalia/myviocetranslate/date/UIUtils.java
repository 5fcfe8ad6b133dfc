/*
 * Reads the current display metrics from the context's resources; widths and heights come back in
 * pixels, and px2dip divides by density to give dp.
 */
package com.talvalia.myviocetranslate.date;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the ad slots.
 */
public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3.0 gives 360 dp.
        return px / metrics.density;
    }
}
