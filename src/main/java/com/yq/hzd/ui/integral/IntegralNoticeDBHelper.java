/*
 * Keeps locally stored points notices in an ORMLite table of IntegralDetailBean rows, reached
 * through one shared DAO. getInstance must run first, because it fills the static DAO, table info
 * and helper that every other method uses. Every query, update and delete is filtered by the
 * logged-in user's wkId, so data from different accounts in the same table stays separate.
 */
package com.yq.hzd.ui.integral;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;
import com.yq.hzd.ui.integral.bean.IntegralDetailBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IntegralNoticeDBHelper {

    /**
     * All state is static and filled once, so later getInstance calls ignore their context
     * argument.
     */
    private static IntegralNoticeDBHelper db = null;
    private static Dao<IntegralDetailBean, Integer> userDao;
    private static TableInfo<IntegralDetailBean, Integer> tableInfo;
    private static DatabaseHelper dbHelper;
    private static Context mContext;


    /**
     * The application context is kept instead of the caller's, so the stored reference does not
     * hold an Activity.
     */
    public static IntegralNoticeDBHelper getInstance(Context c) throws SQLException {
        if (db == null) {
            db = new IntegralNoticeDBHelper();
            mContext = c.getApplicationContext();
            dbHelper = DatabaseHelper.getHelper(mContext);
            userDao = dbHelper.getClassDao(IntegralDetailBean.class);
            tableInfo = new TableInfo<>(userDao.getConnectionSource(), (BaseDaoImpl<IntegralDetailBean, Integer>) userDao,
                    IntegralDetailBean.class);
        }
        return db;
    }

    public void insertIntegral(IntegralDetailBean bean) throws SQLException {
        if (bean != null) {
            userDao.create(bean);
        }
    }

    /**
     * Returns this user's notices, newest first (noticeTime descending), copied into a new
     * ArrayList that callers may modify.
     */
    public List<IntegralDetailBean> getList() throws SQLException {
        QueryBuilder<IntegralDetailBean, Integer> build = userDao.queryBuilder();
        Where<IntegralDetailBean, Integer> where = build.where();
        where.eq("wkId", BaseApplication.getAuser().getWkId());
        build.orderBy("noticeTime", false);
        List<IntegralDetailBean> list = new ArrayList<IntegralDetailBean>();
        list.addAll(build.query());
        return list;
    }

    /**
     * Before getInstance has run, userDao is null and this returns 0 instead of querying. It
     * counts rows where unRead equals 1 for the current user.
     */
    public int getAllUnreadCount() throws SQLException {
        int count = 0;
        if (userDao != null) {
            QueryBuilder<IntegralDetailBean, Integer> build = userDao.queryBuilder();
            Where<IntegralDetailBean, Integer> where = build.where();
            where.eq("unRead", 1).and().eq("wkId", BaseApplication.getAuser().getWkId());
            List<IntegralDetailBean> list = build.query();
            if (list != null) {
                count = list.size();
            }

        }
        return count;
    }

    /**
     * Sets unRead to 0 on all of the current user's rows, so getAllUnreadCount then returns 0.
     */
    public void updateAllRead() throws SQLException {
        UpdateBuilder<IntegralDetailBean, Integer> updateBuilder = userDao.updateBuilder();
        updateBuilder.updateColumnValue("unRead", 0);
        Where<IntegralDetailBean, Integer> where = updateBuilder.where();
        where.eq("wkId", BaseApplication.getAuser().getWkId());
        updateBuilder.update();
    }

    /**
     * Sets unNotice to 0 on all of the current user's rows. Only the column differs from
     * updateAllRead.
     */
    public void updateAllNotice() throws SQLException {
        UpdateBuilder<IntegralDetailBean, Integer> updateBuilder = userDao.updateBuilder();
        updateBuilder.updateColumnValue("unNotice", 0);
        Where<IntegralDetailBean, Integer> where = updateBuilder.where();
        where.eq("wkId", BaseApplication.getAuser().getWkId());
        updateBuilder.update();
    }

    public void deleteData() throws SQLException {
        // tableInfo is set only by getInstance, so nothing is deleted before initialisation. Only
        // the current user's rows are removed.
        if (tableInfo != null) {
            DeleteBuilder<IntegralDetailBean, Integer> delete = userDao.deleteBuilder();
            Where<IntegralDetailBean, Integer> where = delete.where();
            where.eq("wkId",BaseApplication.getAuser().getWkId());
            delete.delete();
        }
    }
}
