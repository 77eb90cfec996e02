package com.fenvovan.hlj.downloadnotification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.fenvovan.hlj.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app into dir/fileName, showing the progress as a notification,
 * then asks the system to install it.
 */
public class UpdateApkThread extends Thread {
    private static final String CHANNEL = "update";
    private static final int NOTIFY_ID = 0x7e01;

    private final String url;
    private final String dir;
    private final String fileName;
    private final Activity activity;

    public UpdateApkThread(String url, String dir, String fileName, Activity activity) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOngoing(true);
        final File file = new File(dir, fileName);
        try {
            new File(dir).mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    long done = 0;
                    int shown = -1;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        done += read;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent / 5 != shown) {
                            shown = percent / 5;
                            manager.notify(NOTIFY_ID, builder.setProgress(100, percent, total <= 0)
                                    .setContentText(percent + "%").build());
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
                connection.disconnect();
            }
            manager.cancel(NOTIFY_ID);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    install(file);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            manager.notify(NOTIFY_ID, builder.setOngoing(false).setProgress(0, 0, false)
                    .setContentTitle("新版本下载失败").setContentText("").build());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(activity, "新版本下载失败");
                }
            });
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
