// Stand-in for Tencent Bugly crash reports (not served): accepts the call and remembers nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    public static void setUserSceneTag(Context context, int tagId) {
    }
}
