/*
 * Builds two-button AlertDialogs whose buttons call the listener's positive or negative method.
 * show6 uses fixed confirm and cancel labels, and builder is package-visible so that other dialogs
 * can extend it before showing.
 */
package com.talvalia.myviocetranslate.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ShowDialog {
    public interface OnBottomClickListener {
        void positive();

        void negative();
    }

    public void show6(Context context, String title, String message, OnBottomClickListener listener) {
        builder(context, title, message, "确定", "取消", listener).show();
    }

    static AlertDialog.Builder builder(Context context, String title, String message, String positiveText,
                                       String negativeText, OnBottomClickListener listener) {
        // A null listener fails only when a button is pressed, not when the dialog is built.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> listener.positive())
                .setNegativeButton(negativeText, (dialog, which) -> listener.negative());
    }
}
