package com.yq.hlj.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;

/**
 * Chat users known on this device, one row per wkId.
 */
public class HXFriendDBHelper {

    private static Dao<HXFriend, String> friendDao;
    private static HXFriendDBHelper db = null;

    public static synchronized HXFriendDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            friendDao = DatabaseHelper.getHelper(context).getClassDao(HXFriend.class);
            db = new HXFriendDBHelper();
        }
        return db;
    }

    /**
     * Null when the user is not kept.
     */
    public HXFriend getHXFriendByUserId(String userId) throws SQLException {
        return userId == null ? null : friendDao.queryForId(userId);
    }
}
