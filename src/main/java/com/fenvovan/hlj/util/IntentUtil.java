/*
 * Starts activities from any context, copying a bundle's extras into the intent when one is given.
 */
package com.fenvovan.hlj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens, with an optional bundle of extras.
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added. Activities start the screen in their own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, requestCode, null);
    }

    /**
     * The context must be an activity, since it is cast to one to get a result back. Any other
     * context fails the cast.
     */
    public static void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the activity for a result, then turns off the transition by passing zero for both the
     * enter and exit animations. The context must be an activity here too.
     */
    public static void startActivityForResultaNoAnim(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        startActivityForResult(context, cls, requestCode, bundle);
        ((Activity) context).overridePendingTransition(0, 0);
    }
}
