package com.yq.hlj.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a number up from 0 in a TextView.
 */
public class NumAnim {

    /** Shows 0 to the value with two decimals over about a second, ending on the value itself. */
    public static void startAnim(final TextView textView, float value) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
