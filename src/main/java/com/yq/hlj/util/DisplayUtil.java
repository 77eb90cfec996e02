/*
 * Reads width and height in pixels from the DisplayMetrics of the context's resources, afresh on
 * every call, so a rotation is reflected.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen in pixels.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
