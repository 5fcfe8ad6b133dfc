/*
 * Shows the given strings as a single-choice list in an AlertDialog and reports the tapped index
 * and its string. The listener is read at tap time, so it can be set or replaced at any point
 * before a tap.
 */
package com.talvalia.myviocetranslate.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A list to pick one item from; the pick goes to the item listener.
 */
public class SwListDialog {
    public interface ItemListener {
        void click(int position, String value);
    }

    private final Context context;
    private final List<String> items;
    private ItemListener itemListener;

    public SwListDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // Without a listener, a tap just closes the dialog.
                    if (itemListener != null) {
                        itemListener.click(which, items.get(which));
                    }
                })
                .show();
    }
}
