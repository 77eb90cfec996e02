/*
 * Multiplies dp by the display density and adds 0.5 before truncating, so 10 dp at density 1.5
 * gives 15.
 */
package com.yq.hlj.util;

import android.content.Context;

/**
 * Converts between dp and pixels.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
