/*
 * Keeps circle comments through one ORMLite DAO keyed by comment id and grouped by the post id in
 * the wId column. Writes act either on one comment by its id or on all comments of one post by
 * wId. A replace clears the post's rows and then writes the given list.
 */
package com.yq.hlj.db.circle;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.yq.hlj.bean.circle.bean.NeighborCircleCom;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Comments and replies of circle posts, one row per comment id.
 */
public class CommentAndReplayDBHelper {

    private static Dao<NeighborCircleCom, String> comDao;
    private static CommentAndReplayDBHelper db = null;

    /**
     * The first caller's context builds the DAO; later calls reuse it.
     */
    public static synchronized CommentAndReplayDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            comDao = DatabaseHelper.getHelper(context).getClassDao(NeighborCircleCom.class);
            db = new CommentAndReplayDBHelper();
        }
        return db;
    }

    public void insertCommentAndReplay(NeighborCircleCom com) throws SQLException {
        if (com != null) {
            // createOrUpdate updates a row with the same id instead of failing on the duplicate
            // key.
            comDao.createOrUpdate(com);
        }
    }

    public void deleteById(String id) throws SQLException {
        if (id != null) {
            comDao.deleteById(id);
        }
    }

    /**
     * The comments of post wId, oldest first.
     */
    public List<NeighborCircleCom> getListByWId(String wId) throws SQLException {
        return comDao.queryBuilder().orderBy("createTime", true).where().eq("wId", new SelectArg(wId)).query();
    }

    /**
     * Replaces the comments kept for post wId with these.
     */
    public void replaceByWId(String wId, List<NeighborCircleCom> coms) throws SQLException {
        // Clearing first drops comments that the new list no longer has; createOrUpdate then also
        // updates any same-id row kept under another post.
        deleteByWId(wId);
        // An empty list leaves the post with no comments.
        for (NeighborCircleCom com : coms) {
            comDao.createOrUpdate(com);
        }
    }

    public void deleteByWId(String wId) throws SQLException {
        DeleteBuilder<NeighborCircleCom, String> delete = comDao.deleteBuilder();
        delete.where().eq("wId", new SelectArg(wId));
        delete.delete();
    }
}
