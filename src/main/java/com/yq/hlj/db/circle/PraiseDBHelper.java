/*
 * Keeps circle praises through one ORMLite DAO keyed by praise id and grouped by the post id in
 * the wId column. Single praises are written or removed by id, and a post's whole set is cleared
 * by wId. Replacing a post's set clears it and then writes the given praises.
 */
package com.yq.hlj.db.circle;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.yq.hlj.bean.circle.bean.NeighborCirclePraise;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Praises of circle posts, one row per praise id.
 */
public class PraiseDBHelper {

    private static Dao<NeighborCirclePraise, String> praiseDao;
    private static PraiseDBHelper db = null;

    /**
     * Synchronized lazy setup: the DAO comes from the helper on the first call only.
     */
    public static synchronized PraiseDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            praiseDao = DatabaseHelper.getHelper(context).getClassDao(NeighborCirclePraise.class);
            db = new PraiseDBHelper();
        }
        return db;
    }

    public void insertPraise(NeighborCirclePraise praise) throws SQLException {
        if (praise != null) {
            // A praise whose id is already kept is updated in place rather than added twice.
            praiseDao.createOrUpdate(praise);
        }
    }

    public void deleteById(String id) throws SQLException {
        if (id != null) {
            praiseDao.deleteById(id);
        }
    }

    /**
     * The praises of post wId, oldest first.
     */
    public List<NeighborCirclePraise> getListByWId(String wId) throws SQLException {
        return praiseDao.queryBuilder().orderBy("createTime", true).where().eq("wId", new SelectArg(wId)).query();
    }

    /**
     * Replaces the praises kept for post wId with these.
     */
    public void replaceByWId(String wId, List<NeighborCirclePraise> praises) throws SQLException {
        // Without this delete, praises withdrawn since the last save would stay in the table.
        deleteByWId(wId);
        // The loop adds nothing for an empty list, so the post ends with no praises.
        for (NeighborCirclePraise praise : praises) {
            praiseDao.createOrUpdate(praise);
        }
    }

    public void deleteByWId(String wId) throws SQLException {
        DeleteBuilder<NeighborCirclePraise, String> delete = praiseDao.deleteBuilder();
        delete.where().eq("wId", new SelectArg(wId));
        delete.delete();
    }
}
