/*
 * Computes the launcher icon badge number on a pooled background thread and applies it through
 * ShortcutBadger. The number is chat unread messages plus unread notices, minus the unread
 * messages of conversations marked do-not-disturb. Conversation settings come from the
 * application's shared map, keyed by conversation id. The method returns once the task is posted,
 * before the badge changes.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.fenvovan.hlj.threadpool.ThreadPoolManager;
import com.fenvovan.hlj.threadpool.ThreadPoolTask;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hzd.ui.integral.IntegralNoticeDBHelper;

import java.util.Iterator;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * app桌面图标显示新消息条数
 */
public class LaucherIconUtil {

    /**
     * 设置App桌面图标未读消息数
     */
    public static void setLauchUnreadCount(final Context appContext) {

        ThreadPoolTask getCount = new ThreadPoolTask("getClear") {
            @Override
            public void doTask(Object parameter) {

                try {
                    //消息
                    int countMsg = EMChatManager.getInstance().getUnreadMsgsCount();
                    //通知
                    int countNotice = IntegralNoticeDBHelper.getInstance(appContext).getAllUnreadCount();

                    //get real msg count
                    int count = countMsg + countNotice;

                    //消息免打扰的消息数
                    int dirturbCount = 0;

                    //获取会话设置
                    Map<String, ConversationSetting> conversationSetting = BaseApplication
                            .getInstance().getConversationSettingMap();
                    // A null or empty settings map means nothing is subtracted and the badge shows
                    // the full count.
                    if (null != conversationSetting && conversationSetting.size() > 0) {
                        Iterator<Map.Entry<String, ConversationSetting>> entryIterator
                                = conversationSetting.entrySet().iterator();
                        while (entryIterator.hasNext()) {
                            Map.Entry<String, ConversationSetting> entry = entryIterator.next();
                            String wkId = entry.getKey();
                            ConversationSetting conversation = entry.getValue();
                            boolean disturb = conversation.isDisturb();
                            if (disturb) {
                                // Example: 5 unread messages plus 2 notices gives 7; one muted
                                // conversation with 3 unread adds 3 here, so the badge is set to
                                // 4.
                                dirturbCount += EMChatManager.getInstance()
                                        .getConversation(wkId).getUnreadMsgCount();
                            }
                        }
                    }
                    // The result of applyCount is only logged; a launcher that rejects badges
                    // leaves the call with nothing further done.
                    boolean success = ShortcutBadger.applyCount(appContext, (count - dirturbCount));
                    if (success) {
                        Log.e("lauchericon", "启动图标设置成功");
                    } else
                        Log.e("lauchericon", "启动图标设置失败");
                } catch (Exception e) {
                    // Any exception from the chat SDK or the database ends the task here, and no
                    // badge update is attempted.
                    e.printStackTrace();
                }
            }
        };

        ThreadPoolManager.postShortTask(getCount);
    }
}
