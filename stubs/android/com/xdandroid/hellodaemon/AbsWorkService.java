// Stand-in for HelloDaemon (not served): a keep-alive work service that starts or stops its work and wakes itself up.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {

    /** Null counts as false. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** Null counts as not running. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** The service is going away without having been told to stop (task removed or destroyed). */
    public abstract void onServiceKilled(Intent rootIntent);

    private boolean stopped;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopped = true;
            wakeUp(false);
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        stopped = false;
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        wakeUp(true);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (!stopped) {
            onServiceKilled(rootIntent);
        }
    }

    @Override
    public void onDestroy() {
        if (!stopped) {
            onServiceKilled(null);
        }
        super.onDestroy();
    }

    /** Sets (or cancels) the alarm that starts this service again after DaemonEnv.sWakeUpInterval. */
    private void wakeUp(boolean set) {
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarms == null || DaemonEnv.sWakeUpInterval <= 0) {
            return;
        }
        PendingIntent pending = PendingIntent.getService(this, 0, new Intent(this, getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (set) {
            alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + DaemonEnv.sWakeUpInterval, pending);
        } else {
            alarms.cancel(pending);
        }
    }
}
