/*
 * Stores circle messages for the logged-in user through one ORMLite DAO and answers two questions
 * from them: how many are unread, and which unread one is newest. Both answers use unreadQuery,
 * which keeps rows owned by the current user with unRead 1 and isDelete 0. Marking a comment's
 * messages deleted therefore drops them from both answers without removing the rows.
 */
package com.yq.hlj.db.circle;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.yq.hlj.bean.circle.NeighborCircleMsgBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;

/**
 * The current user's circle messages (comments and praises of his posts). A message whose comment
 * was deleted stays but is no longer counted.
 */
public class CircleMsgDBHelper {

    private static Dao<NeighborCircleMsgBean, Integer> msgDao;
    private static CircleMsgDBHelper db = null;

    public static synchronized CircleMsgDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            msgDao = DatabaseHelper.getHelper(context).getClassDao(NeighborCircleMsgBean.class);
            db = new CircleMsgDBHelper();
        }
        return db;
    }

    public void insertMsg(NeighborCircleMsgBean msg) throws SQLException {
        // The owner is set from the current user at insert time, and every query here filters on
        // it, so messages saved under one login are not seen under another.
        msg.setBelongWkid(BaseApplication.getAuser().getWkId());
        msgDao.create(msg);
    }

    /**
     * Marks the messages of the comment contentId deleted.
     */
    public void updateDeleteMsg(String contentId) throws SQLException {
        UpdateBuilder<NeighborCircleMsgBean, Integer> update = msgDao.updateBuilder();
        update.updateColumnValue("isDelete", 1);
        update.where().eq("belongWkid", new SelectArg(BaseApplication.getAuser().getWkId()))
                .and().eq("contentId", new SelectArg(contentId));
        update.update();
    }

    public int getUnreadCount() throws SQLException {
        // countOf gives a long, which is narrowed here to int.
        return (int) unreadQuery().countOf();
    }

    /**
     * The newest unread message, or null.
     */
    public NeighborCircleMsgBean getCircleNew() throws SQLException {
        // Descending time puts the newest first; queryForFirst returns null when nothing matches.
        return unreadQuery().orderBy("time", false).queryForFirst();
    }

    private QueryBuilder<NeighborCircleMsgBean, Integer> unreadQuery() throws SQLException {
        QueryBuilder<NeighborCircleMsgBean, Integer> query = msgDao.queryBuilder();
        query.where().eq("belongWkid", new SelectArg(BaseApplication.getAuser().getWkId()))
                .and().eq("unRead", 1).and().eq("isDelete", 0);
        return query;
    }
}
