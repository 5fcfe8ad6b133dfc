package com.talvalia.myviocetranslate.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder, "CacheUtils" inside the app's cache directory.
 */
public class CacheUtils {
    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static CacheUtils get(Context context) {
        return new CacheUtils(new File(context.getCacheDir(), "CacheUtils"));
    }

    /**
     * Deletes every cached file.
     */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
