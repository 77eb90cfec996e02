/*
 * Each change is written through ConversationSettingDBHelper first and updates the caller's map
 * only after that succeeds, so on SQLException the map keeps its old state and the error is only
 * printed. Settings are keyed by the conversation's user name and belong to the wkId of
 * BaseApplication.getAuser(), which must be non-null for any of these calls to work.
 */
package com.yq.hlj.util;

import android.content.Context;

import com.easemob.chat.EMConversation;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.yq.hlj.db.ConversationSettingDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

import java.sql.SQLException;
import java.util.Map;

/**
 * Changes the signed-in user's setting of a conversation (pinned to the top), in the given map and the local table.
 */
public class ConversionUtil {

    public static void deleteConversationSetting(Context context, Map<String, ConversationSetting> settings, EMConversation conversation) {
        try {
            ConversationSettingDBHelper.getInstance(context).deleteConversationSetting(BaseApplication.getAuser().getWkId(),
                    conversation.getUserName());
            if (settings != null) {
                settings.remove(conversation.getUserName());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void topConversationSetting(Context context, Map<String, ConversationSetting> settings, EMConversation conversation) {
        setTop(context, settings, conversation, true);
    }

    public static void unTopConversationSetting(Context context, Map<String, ConversationSetting> settings, EMConversation conversation) {
        setTop(context, settings, conversation, false);
    }

    private static void setTop(Context context, Map<String, ConversationSetting> settings, EMConversation conversation, boolean top) {
        // Reuses the setting held in the map so its other fields are kept; when the map is null or
        // has no entry, a new setting is made with only wkId and conversation id filled in.
        ConversationSetting setting = settings != null ? settings.get(conversation.getUserName()) : null;
        if (setting == null) {
            setting = new ConversationSetting();
            setting.setWkId(BaseApplication.getAuser().getWkId());
            setting.setConversationId(conversation.getUserName());
        }
        // Pinning and unpinning share this path; only the flag differs.
        setting.setTop(top);
        try {
            ConversationSettingDBHelper.getInstance(context).insertOrUpdateConversationSetting(setting);
            if (settings != null) {
                // Put back even when it came from the map, so a newly made setting is found by
                // later calls.
                settings.put(conversation.getUserName(), setting);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
