// Stand-in for UMeng push (not served): registers with a token kept per install and keeps aliases in memory.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent sInstance;

    private final Context context;
    /** Aliases per alias type. */
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private int displayNotificationNumber;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** Reports this install's device token (made once, kept in the app's prefs). */
    public void register(IUmengRegisterCallback callback) {
        // No server is asked: the first call makes a random token and saves it, and every call
        // reports onSuccess at once, never onFailure as the service may.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            // Aliases live only in this map and are lost when the process ends.
            synchronized (aliases) {
                Set<String> set = aliases.get(type);
                if (set == null) {
                    set = new HashSet<>();
                    aliases.put(type, set);
                }
                set.add(alias);
            }
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "alias added" : "alias or type is empty");
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            synchronized (aliases) {
                Set<String> set = aliases.get(type);
                if (set != null) {
                    set.remove(alias);
                }
            }
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "alias deleted" : "alias or type is empty");
        }
    }
}
