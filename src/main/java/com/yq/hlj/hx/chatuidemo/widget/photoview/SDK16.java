/*
 * Calls View.postOnAnimation, an API level 16 method, inside a class marked @TargetApi(16).
 */
package com.yq.hlj.hx.chatuidemo.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
