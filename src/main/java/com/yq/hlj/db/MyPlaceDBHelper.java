/*
 * Keeps delivery addresses through one shared ORMLite DAO. Each saved address is tagged with the
 * logged-in user's wkId, and the list holds only that user's rows. getInstance must run first,
 * because the DAO is set there.
 */
package com.yq.hlj.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.yq.hlj.bean.place.MyPlaceItemBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * The current user's delivery addresses, one row per address id.
 */
public class MyPlaceDBHelper {

    private static Dao<MyPlaceItemBean, String> placeDao;
    private static MyPlaceDBHelper db = null;

    public static synchronized MyPlaceDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            placeDao = DatabaseHelper.getHelper(context).getClassDao(MyPlaceItemBean.class);
            db = new MyPlaceDBHelper();
        }
        return db;
    }

    /**
     * Saves the address for the current user, replacing the one of the same id.
     */
    public void insertPlace(MyPlaceItemBean place) throws SQLException {
        // The owner is overwritten with the current user, whatever wkId the caller set.
        place.setWkId(BaseApplication.getAuser().getWkId());
        placeDao.createOrUpdate(place);
    }

    public List<MyPlaceItemBean> getListByWkId() throws SQLException {
        // Reads the current user at call time, so the list follows whoever is logged in now.
        return placeDao.queryBuilder().where().eq("wkId", new SelectArg(BaseApplication.getAuser().getWkId())).query();
    }

    public void deletePlace(MyPlaceItemBean place) throws SQLException {
        // Removes by primary key only; the wkId column plays no part.
        placeDao.deleteById(place.getId());
    }
}
