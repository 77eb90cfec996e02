package com.yq.hlj.hx.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.yq.hlj.hx.applib.model.HXNotifier;
import com.yq.hlj.hx.applib.model.HXSDKModel;

/**
 * Starts the chat SDK once for the app and holds what goes with it: the local model, the notifier, the
 * signed-in chat id and password, and the connection listener that reports a conflict or a removed account.
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper me;

    protected Context appContext;
    protected HXSDKModel hxModel;
    protected HXNotifier notifier;
    private String hxId;
    private String password;
    private boolean sdkInited;

    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            // The app started again in the same process (as under tests): it begins signed out, on this context.
            logout(null);
            appContext = context;
            hxModel = createModel();
            notifier.init(context);
            return true;
        }
        appContext = context;
        hxModel = createModel();
        EMChat.getInstance().init(context);
        initHXOptions();
        notifier = createNotifier();
        notifier.init(appContext);
        notifier.setNotificationInfoProvider(getNotificationListener());
        initListener();
        sdkInited = true;
        return true;
    }

    /** The app signs in to chat itself after its own login, so the SDK does not. */
    protected void initHXOptions() {
        EMChat.getInstance().setAutoLogin(false);
    }

    protected void initListener() {
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == EMError.USER_REMOVED) {
                    onCurrentAccountRemoved();
                } else if (error == EMError.CONNECTION_CONFLICT) {
                    onConnectionConflict();
                }
            }
        });
    }

    protected abstract HXSDKModel createModel();

    protected abstract HXNotifier createNotifier();

    protected abstract HXNotifier.HXNotificationInfoProvider getNotificationListener();

    /** The same account signed in on another device. */
    protected abstract void onConnectionConflict();

    /** The account was removed on the server. */
    protected abstract void onCurrentAccountRemoved();

    public HXSDKModel getModel() {
        return hxModel;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Signs out of chat and forgets the chat id. */
    public void logout(final EMCallBack callback) {
        setPassword(null);
        notifier.reset();
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                setHXId(null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
