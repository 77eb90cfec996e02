/*
 * Sets a TextView's text with the first occurrence of one part styled by colour, size or both. The
 * public methods are entry points that differ only in which style they ask for, and all of them go
 * through show on one shared instance. A null colour or a size of 0 leaves that style out.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.yq.yh.R;

/**
 * Shows a text in a TextView with its first occurrence of a part set in another size and/or colour.
 */
public class TextSpanUtil {
    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final TextSpanUtil INSTANCE = new TextSpanUtil();

    public static TextSpanUtil getTextSpanUtil() {
        return INSTANCE;
    }

    /** The part in the given size (sp). */
    public void setTextSizeSpan(Context context, TextView textView, String text, String part, int size) {
        // A null colour adds no colour span, so only the size changes.
        show(textView, text, part, null, size);
    }

    /** The part in the app's theme colour. */
    public void setTextSizeAndColorSpan(Context context, TextView textView, String text, String part) {
        show(textView, text, part, context.getResources().getColor(R.color.app_theme_color), 0);
    }

    public void setTextSizeAndColorSpan(Context context, TextView textView, String text, String part, int color) {
        // A size of 0 adds no size span, so only the colour changes.
        show(textView, text, part, color, 0);
    }

    public void setTextSizeAndColorSpan(Context context, TextView textView, String text, String part, int color, int size) {
        show(textView, text, part, color, size);
    }

    private void show(TextView textView, String text, String part, Integer color, int size) {
        // Null text is shown as an empty string.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Only the first match is styled. For text "共12元" and part "12", start is 1 and end is 3.
        // A null or empty part, or one not found, leaves the text plain.
        int start = part == null || part.isEmpty() ? -1 : span.toString().indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            if (color != null) {
                span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size > 0) {
                // The true flag reads size as density-independent pixels, so size 18 draws 36 px
                // text on a 2x screen.
                span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }
}
