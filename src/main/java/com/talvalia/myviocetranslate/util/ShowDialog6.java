package com.talvalia.myviocetranslate.util;

import android.content.Context;

/**
 * The lock dialog: positive opens the tasks, negative watches a video for the free period, and
 * back is a cancel with the back key.
 */
public class ShowDialog6 {
    public interface OnBottomClickListener extends ShowDialog.OnBottomClickListener {
        void back();
    }

    public void show(Context context, String title, String message, OnBottomClickListener listener) {
        ShowDialog.builder(context, title, message, "去做任务", "看视频免费用10分钟", listener)
                .setOnCancelListener(dialog -> listener.back())
                .show();
    }
}
