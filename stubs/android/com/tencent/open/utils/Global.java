// Stand-in for the QQ open SDK (not served): gives the running application's context.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {

    private Global() {
    }

    /** The running Application, or null if it cannot be found. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
