package com.yq.hlj.hx.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

/**
 * Shows the notification of a new chat message and rings/vibrates, as the signed-in user's settings allow.
 * Subclasses decide in onNewMsg whether a message is notified at all.
 */
public abstract class HXNotifier {
    /** Notification id used while the app is in the background. */
    protected static final int NOTIFY_ID = 341;
    /** Notification id used while the app is in the foreground. */
    protected static final int FOREGROUND_NOTIFY_ID = 365;
    private static final String CHANNEL_ID = "chat_message";

    protected Context appContext;
    protected NotificationManager notificationManager;
    protected HXNotificationInfoProvider notificationInfoProvider;
    private long lastNotifyTime;
    /** The chat (user or group id) of the notification shown now, if any. */
    private String notifiedChat;

    public void init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /** A new message came in: notify it or not. */
    public abstract void onNewMsg(EMMessage message);

    /** Clears the shown notification. */
    public void reset() {
        notificationManager.cancel(NOTIFY_ID);
        notificationManager.cancel(FOREGROUND_NOTIFY_ID);
        notifiedChat = null;
    }

    /** Clears the notification when it is one of the given chat (user id, or group id for a group). */
    public void cancel(String chatId) {
        if (chatId != null && chatId.equals(notifiedChat)) {
            reset();
        }
    }

    public void sendNotification(EMMessage message, boolean isForeground) {
        SettingConfigBean setting = BaseApplication.getSettingConfigBean();
        if (setting != null && setting.getReceiveNewMsg() == 0) {
            return;
        }
        ApplicationInfo info = appContext.getApplicationInfo();
        String title = notificationInfoProvider.getTitle(message);
        int icon = notificationInfoProvider.getSmallIcon(message);
        String text = notificationInfoProvider.getDisplayedText(message);
        Intent intent = notificationInfoProvider.getLaunchIntent(message);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : info.icon != 0 ? info.icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : info.loadLabel(appContext.getPackageManager()))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(isForeground ? FOREGROUND_NOTIFY_ID : NOTIFY_ID, builder.build());
        notifiedChat = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
    }

    /** Vibrates and plays the notification tone (each as set), at most once a second. */
    public void viberateAndPlayTone(EMMessage message) {
        if (System.currentTimeMillis() - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        SettingConfigBean setting = BaseApplication.getSettingConfigBean();
        if (setting == null || setting.getVibrate() == 1) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (setting == null || (setting.getSoundSwitch() == 1 && setting.getNewMsgSound() == 1)) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
    }

    /** What the notification of a message shows and opens. */
    public interface HXNotificationInfoProvider {
        /** The title; null for the app's name. */
        String getTitle(EMMessage message);

        /** The small icon; 0 for the app's icon. */
        int getSmallIcon(EMMessage message);

        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(EMMessage message);
    }
}
