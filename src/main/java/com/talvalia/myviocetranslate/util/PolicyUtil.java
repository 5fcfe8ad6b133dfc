/*
 * Turns the content into a SpannableString, marks up to two bracketed names as links in the given
 * colour resource, and shows the text in a TextView inside an AlertDialog with a title and two
 * buttons. A single shared instance is handed out. The dialog is not cancellable, so back and
 * outside taps do not close it.
 */
package com.talvalia.myviocetranslate.util;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * The consent dialog. The first two names in book-title brackets in its text are links to the two
 * documents (oneClick, twoClick); agreeing or declining goes to rule().
 */
public class PolicyUtil {
    public interface RuleListener {
        void rule(boolean submit);

        void oneClick();

        void twoClick();
    }

    private static final PolicyUtil INSTANCE = new PolicyUtil();

    public static PolicyUtil getInstance() {
        return INSTANCE;
    }

    public void showRuleDialog(Activity activity, String title, String content, int linkColor, RuleListener listener) {
        SpannableString text = new SpannableString(content);
        int color = ContextCompat.getColor(activity, linkColor);
        // end carries the search forward: each search starts where the previous link ended, so the
        // second link is the next bracket pair after the first.
        int end = 0;
        for (int link = 0; link < 2; link++) {
            int start = content.indexOf('\u300a', end);
            // A missing opening mark sets end to -1 and a missing closing mark sets it to 0, and
            // either stops the loop; so text with one pair gets one link. For "x《ab》", start is 1
            // and end is 5, and the span covers both marks.
            end = start < 0 ? -1 : content.indexOf('\u300b', start) + 1;
            if (end <= 0) {
                break;
            }
            // Copied to a final so that each span remembers which listener method it calls.
            final boolean first = link == 0;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (first) {
                        listener.oneClick();
                    } else {
                        listener.twoClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    // Only the colour is set here, so unlike the default link style the text is
                    // not underlined.
                    paint.setColor(color);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView message = new TextView(activity);
        message.setPadding(48, 24, 48, 0);
        message.setText(text);
        // Without LinkMovementMethod the spans would still draw, but taps would not reach onClick.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.rule(true))
                .setNegativeButton("不同意", (dialog, which) -> listener.rule(false))
                .show();
    }
}
