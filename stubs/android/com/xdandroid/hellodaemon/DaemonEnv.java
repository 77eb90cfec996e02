// Stand-in for HelloDaemon (not served): remembers the keep-alive service and starts it.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {

    public static Context sApp;
    public static Class<? extends AbsWorkService> sServiceClass;
    /** Milliseconds after which a running work service is started again. */
    public static int sWakeUpInterval;
    public static boolean sInitialized;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        sServiceClass = serviceClass;
        if (wakeUpInterval != null) {
            sWakeUpInterval = wakeUpInterval;
        }
        sInitialized = true;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (!sInitialized) {
            return;
        }
        sApp.startService(new Intent(sApp, serviceClass));
    }
}
