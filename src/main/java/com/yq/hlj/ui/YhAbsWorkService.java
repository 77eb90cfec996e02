package com.yq.hlj.ui;

import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

/**
 * Keep-alive service that holds the process (and so the chat connection) while the user is signed in.
 */
public class YhAbsWorkService extends AbsWorkService {
    /** Set on logout so the daemon does not start the service again. */
    public static boolean sShouldStopService;
    private static boolean working;

    public static void stopService() {
        sShouldStopService = true;
        working = false;
        BaseApplication app = BaseApplication.getInstance();
        app.stopService(new Intent(app, YhAbsWorkService.class));
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        working = true;
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        working = false;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return working;
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        working = false;
    }
}
