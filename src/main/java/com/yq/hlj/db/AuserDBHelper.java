package com.yq.hlj.db;

import android.content.Context;

import com.fenvovan.hlj.bean.Auser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;

/**
 * The users that have logged in on this device, one row per wkId.
 */
public class AuserDBHelper {

    private static Dao<Auser, String> userDao;
    private static AuserDBHelper db = null;

    public static synchronized AuserDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            userDao = DatabaseHelper.getHelper(context).getClassDao(Auser.class);
            db = new AuserDBHelper();
        }
        return db;
    }

    /**
     * Null when no user with this mobile is kept.
     */
    public Auser getAuserByMobile(String mobile) throws SQLException {
        return userDao.queryBuilder().where().eq("mobile", new SelectArg(mobile)).queryForFirst();
    }

    /**
     * Saves the user, replacing the row of the same wkId.
     */
    public void insertAuser(Auser auser) throws SQLException {
        if (auser != null) {
            userDao.createOrUpdate(auser);
        }
    }
}
