// Stand-in for the EaseMob chat SDK (not served by any registry): chat logging to logcat; debug lines only in debug mode.
package com.easemob.util;

import android.util.Log;

import com.easemob.chat.EMChat;

public class EMLog {

    public static void d(String tag, String msg) {
        if (EMChat.getInstance().isDebugMode()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
