package com.yq.hlj.hx.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

/**
 * Told by the chat SDK of an incoming voice or video call. The app has no call screen, so the call is ended.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EMChatManager.getInstance().endCall();
    }
}
