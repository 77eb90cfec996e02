/*
 * Stores per-user conversation settings through an ORMLite DAO that getInstance builds once and
 * that every later call shares. Reads gather all of one user's rows into a map keyed by
 * conversation id. Each save first removes the row for the same user and conversation and then
 * inserts the new one, so one setting per pair remains.
 */
package com.yq.hlj.db;

import android.content.Context;

import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user's settings of his conversations (pinned, no notification).
 */
public class ConversationSettingDBHelper {

    private static Dao<ConversationSetting, Integer> settingDao;
    private static ConversationSettingDBHelper db = null;

    /**
     * Synchronized so the DAO and instance are built only once; the context passed on the first
     * call is the one used.
     */
    public static synchronized ConversationSettingDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            settingDao = DatabaseHelper.getHelper(context).getClassDao(ConversationSetting.class);
            db = new ConversationSettingDBHelper();
        }
        return db;
    }

    /**
     * The settings of the user wkId, keyed by conversation id.
     */
    public Map<String, ConversationSetting> getAllConversationSettingList(String wkId) throws SQLException {
        List<ConversationSetting> list = settingDao.queryBuilder().where().eq("wkId", new SelectArg(wkId)).query();
        Map<String, ConversationSetting> map = new HashMap<String, ConversationSetting>();
        for (ConversationSetting setting : list) {
            // If two rows share a conversation id, the one later in the query result replaces the
            // earlier one in the map.
            map.put(setting.getConversationId(), setting);
        }
        return map;
    }

    /**
     * Saves the setting, replacing the one kept for the same user and conversation.
     */
    public void insertOrUpdateConversationSetting(ConversationSetting setting) throws SQLException {
        // Delete first so that create, which inserts a new row, does not leave two settings for
        // the same pair.
        deleteConversationSetting(setting.getWkId(), setting.getConversationId());
        settingDao.create(setting);
    }

    public void deleteConversationSetting(String wkId, String conversationId) throws SQLException {
        DeleteBuilder<ConversationSetting, Integer> delete = settingDao.deleteBuilder();
        delete.where().eq("wkId", new SelectArg(wkId)).and().eq("conversationId", new SelectArg(conversationId));
        delete.delete();
    }
}
