/*
 * Reads and saves message settings keyed by userId through one ORMLite DAO, which getInstance
 * builds on its first call.
 */
package com.yq.hlj.db;

import android.content.Context;

import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.j256.ormlite.dao.Dao;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;

/**
 * Each user's message settings, one row per userId. getInstance must run before the static insert.
 */
public class SettingConfigDBHelper {

    private static Dao<SettingConfigBean, String> configDao;
    private static SettingConfigDBHelper db = null;

    public static synchronized SettingConfigDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            configDao = DatabaseHelper.getHelper(context).getClassDao(SettingConfigBean.class);
            db = new SettingConfigDBHelper();
        }
        return db;
    }

    /**
     * Null when the user has no settings yet.
     */
    public SettingConfigBean getSettingConfigBeanByUserId(String userId) throws SQLException {
        // A null id returns null without touching the database.
        return userId == null ? null : configDao.queryForId(userId);
    }

    public void updateSettingConfigBean(SettingConfigBean bean) throws SQLException {
        // createOrUpdate inserts when no row has this userId and updates that row otherwise.
        configDao.createOrUpdate(bean);
    }

    /**
     * Same write as updateSettingConfigBean, reachable without an instance because it uses only
     * the static DAO.
     */
    public static void insertSettingConfigBean(SettingConfigBean bean) throws SQLException {
        configDao.createOrUpdate(bean);
    }
}
