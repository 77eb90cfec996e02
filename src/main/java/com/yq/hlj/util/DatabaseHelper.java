/*
 * One helper per process comes from getHelper, built on the application context so no activity is
 * held. onCreate and onUpgrade do nothing; tables are made in getClassDao instead, which creates
 * each missing table and caches the DAO for its bean class.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one ORMLite database. A table is made the first time its bean's DAO is asked for.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "hlj.db";
    /**
     * onUpgrade is empty, so raising this number would change no table by itself.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;
    /**
     * Read and written only inside the synchronized getClassDao.
     */
    private final Map<Class<?>, Dao<?, ?>> daos = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @SuppressWarnings("unchecked")
    public synchronized <D extends Dao<T, ?>, T> D getClassDao(Class<T> clazz) throws SQLException {
        Dao<?, ?> dao = daos.get(clazz);
        if (dao == null) {
            // Runs once per class for the life of the helper; a later change to a bean's fields
            // does not alter a table that already exists.
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            dao = getDao(clazz);
            daos.put(clazz, dao);
        }
        // Unchecked cast: the caller's D must match the DAO type ORMLite gives for this class, or
        // a ClassCastException arises where the result is used.
        return (D) dao;
    }
}
