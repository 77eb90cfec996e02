/*
 * Saves committee notices through a single ORMLite DAO that getInstance sets up, stamping each
 * notice with the logged-in user's wkId.
 */
package com.yq.hlj.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yq.hlj.bean.committee.notice.NoticeOfCommitteeBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;

/**
 * Committee notices pushed to the current user.
 */
public class NoticeCommitteeDBHelper {

    private static Dao<NoticeOfCommitteeBean, Integer> noticeDao;
    private static NoticeCommitteeDBHelper db = null;

    public static synchronized NoticeCommitteeDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            noticeDao = DatabaseHelper.getHelper(context).getClassDao(NoticeOfCommitteeBean.class);
            db = new NoticeCommitteeDBHelper();
        }
        return db;
    }

    public void insertNotice(NoticeOfCommitteeBean notice) throws SQLException {
        if (notice != null) {
            // The owner comes from the current user at insert time and replaces any value the
            // notice held.
            notice.setBelongWkid(BaseApplication.getAuser().getWkId());
            // create inserts a new row rather than merging with a kept one.
            noticeDao.create(notice);
        }
    }
}
