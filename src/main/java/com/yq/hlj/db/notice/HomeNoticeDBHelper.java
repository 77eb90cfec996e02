/*
 * Saves home notices through a single ORMLite DAO that getInstance sets up, stamping each notice
 * with the logged-in user's wkId.
 */
package com.yq.hlj.db.notice;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yq.hlj.bean.committee.HomeNoticeBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;

/**
 * Home notices pushed to the current user.
 */
public class HomeNoticeDBHelper {

    private static Dao<HomeNoticeBean, Integer> noticeDao;
    private static HomeNoticeDBHelper db = null;

    public static synchronized HomeNoticeDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            noticeDao = DatabaseHelper.getHelper(context).getClassDao(HomeNoticeBean.class);
            db = new HomeNoticeDBHelper();
        }
        return db;
    }

    public void insertNotice(HomeNoticeBean notice) throws SQLException {
        if (notice != null) {
            // The owner is taken from the current user at insert time and replaces any value the
            // notice held.
            notice.setBelongWkid(BaseApplication.getAuser().getWkId());
            // create inserts a new row rather than merging with a kept one.
            noticeDao.create(notice);
        }
    }
}
