package com.yq.hlj.hx.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * The emoticons of SmileUtils at the size of the surrounding text (for comments and notices).
 */
public class SmallSmileUtils {

    public static boolean containsKey(String key) {
        return SmileUtils.containsKey(key);
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return SmileUtils.smiled(context, text, (int) (18 * context.getResources().getDisplayMetrics().density));
    }
}
