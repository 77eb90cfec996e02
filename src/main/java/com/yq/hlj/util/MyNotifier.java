package com.yq.hlj.util;

import com.easemob.chat.EMMessage;
import com.yq.hlj.hx.applib.controller.HXSDKHelper;

/**
 * The app's entry to the chat notifier (HXSDKHelper.getNotifier()): new-message notifications and the tone.
 */
public class MyNotifier {
    private static final MyNotifier INSTANCE = new MyNotifier();

    public static MyNotifier getInstance() {
        return INSTANCE;
    }

    /** Notifies a new chat message unless do-not-disturb or the chat's settings say otherwise. */
    public void informNewMessage(EMMessage message) {
        HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
    }

    public void vibrateAndPlayTone(EMMessage message) {
        HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
    }

    /** Clears the notification of the chat with a user (Chat) or of a group (GroupChat). */
    public void cancelNewMessageNotification(EMMessage.ChatType chatType, String id) {
        HXSDKHelper.getInstance().getNotifier().cancel(id);
    }

    /** Comment notices only ring and count on the badge; they post no notification, so there is none to clear. */
    public void cancelAllCommentNotification() {
    }
}
