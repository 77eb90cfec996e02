package com.yq.hlj.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.db.group.GMemberDBHelper;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * The chat groups, one row per groupId; their members are kept by GMemberDBHelper.
 */
public class GroupDBHelper {

    private static Dao<UGroup, String> groupDao;
    private static Context mContext;
    private static GroupDBHelper db = null;

    public static synchronized GroupDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            mContext = context.getApplicationContext();
            groupDao = DatabaseHelper.getHelper(mContext).getClassDao(UGroup.class);
            db = new GroupDBHelper();
        }
        return db;
    }

    /**
     * The group without its members, or null.
     */
    public UGroup getGroupBasicData(String groupId) throws SQLException {
        return groupId == null ? null : groupDao.queryForId(groupId);
    }

    /**
     * The group with its members, or null.
     */
    public UGroup getGroup(String groupId) throws SQLException {
        UGroup group = getGroupBasicData(groupId);
        if (group != null) {
            group.setMember(GMemberDBHelper.getInstance(mContext).getGMemberList(groupId));
        }
        return group;
    }

    /**
     * Saves the group; its members replace the kept ones when the group carries any.
     */
    public void insertOrUpdataGroup(UGroup group) throws SQLException {
        if (group == null) {
            return;
        }
        groupDao.createOrUpdate(group);
        if (group.getMember() != null && group.getMember().size() > 0) {
            GMemberDBHelper.getInstance(mContext).insertOrUpdateGMemberList(group.getGroupId(), group.getMember());
        }
    }

    public void insertOrUpdateMyGroupList(List<UGroup> groups) throws SQLException {
        if (groups != null) {
            for (UGroup group : groups) {
                insertOrUpdataGroup(group);
            }
        }
    }
}
