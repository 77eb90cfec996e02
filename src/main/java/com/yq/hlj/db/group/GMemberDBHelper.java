package com.yq.hlj.db.group;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.yq.hlj.bean.GMember;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Members of the groups, one row per group and member wkId.
 */
public class GMemberDBHelper {

    private static Dao<GMember, Integer> memberDao;
    private static GMemberDBHelper db = null;

    public static synchronized GMemberDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            memberDao = DatabaseHelper.getHelper(context).getClassDao(GMember.class);
            db = new GMemberDBHelper();
        }
        return db;
    }

    /**
     * Saves the member, replacing the row of the same group and wkId.
     */
    public void insertOrUpdateGMember(GMember member) throws SQLException {
        deleteGMember(member.getGroupId(), member.getWkId());
        memberDao.create(member);
    }

    /**
     * Replaces all members kept for the group with these.
     */
    public void insertOrUpdateGMemberList(String groupId, List<GMember> members) throws SQLException {
        DeleteBuilder<GMember, Integer> delete = memberDao.deleteBuilder();
        delete.where().eq("groupId", new SelectArg(groupId));
        delete.delete();
        for (GMember member : members) {
            member.setGroupId(groupId);
            memberDao.create(member);
        }
    }

    /**
     * The group's members in the order they were saved.
     */
    public List<GMember> getGMemberList(String groupId) throws SQLException {
        return memberDao.queryBuilder().orderBy("id", true).where().eq("groupId", new SelectArg(groupId)).query();
    }

    public void deleteGMember(String groupId, String wkId) throws SQLException {
        DeleteBuilder<GMember, Integer> delete = memberDao.deleteBuilder();
        delete.where().eq("groupId", new SelectArg(groupId)).and().eq("wkId", new SelectArg(wkId));
        delete.delete();
    }
}
