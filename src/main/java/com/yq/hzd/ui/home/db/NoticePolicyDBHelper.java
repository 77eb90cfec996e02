/*
 * Stores and reads NoticePolicyBean rows through an ORMLite DAO held in static fields, set up once
 * by a lazily created singleton. NoticeCarInsureDBHelper uses it to save each car record's
 * policies and to load them back, matching them by time. None of its queries filter by account.
 */
package com.yq.hzd.ui.home.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.bean.insurances.NoticePolicyBean;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NoticePolicyDBHelper {
	private static Dao<NoticePolicyBean, Integer> userDao;
	private static DatabaseHelper dbHelper;
	private static Context mContext;
	private static TableInfo<NoticePolicyBean, Integer> tableInfo;
	private static NoticePolicyDBHelper db = null;

	@SuppressWarnings("unchecked")
	public static NoticePolicyDBHelper getInstance(Context context) throws SQLException {
		if (db == null) {
			db = new NoticePolicyDBHelper();
			mContext = context.getApplicationContext();
			dbHelper = DatabaseHelper.getHelper(mContext);
			userDao = (Dao<NoticePolicyBean, Integer>) dbHelper.getClassDao(NoticePolicyBean.class);
			tableInfo = new TableInfo<NoticePolicyBean, Integer>(userDao.getConnectionSource(),
					(BaseDaoImpl<NoticePolicyBean, Integer>) userDao, NoticePolicyBean.class);
		}
		return db;
	}

	/**
	 * 报价 insertPolicy
	 *
	 * @throws SQLException
	 */
	public void insertPolicy(int status, NoticePolicyBean bean) throws SQLException {
		// A null bean is skipped. The row is saved as given, so its time must already be set by
		// the caller to be found later by getPolicyByTime.
		if (bean != null) {
			Log.i("insure", "报价数据不为空，执行保存");
			userDao.create(bean);
			Log.i("insure", "报价数据保存本地成功");
		}
	}

	/**
	 * 通知列表 getPolicyByKeyId
	 *
	 * @throws SQLException
	 */
	public List<NoticePolicyBean> getPolicyByKeyId(String KeyId, int type) throws SQLException {
		QueryBuilder<NoticePolicyBean, Integer> build = userDao.queryBuilder();
		build.where().eq("KeyId", KeyId).and().eq("type", type);
		List<NoticePolicyBean> querypolicys = new ArrayList<NoticePolicyBean>();
		// The same query runs up to three times, once per build.query() call. The result is never
		// null, only empty when nothing matches.
		if (build.query() != null && build.query().size() > 0) {
			querypolicys.addAll(build.query());
		}
		return querypolicys;
	}

	/**
	 * 通知列表 getPolicyByTime（只按 time 查询）
	 *
	 * @throws SQLException
	 */
	public List<NoticePolicyBean> getPolicyByTime(String KeyId, int type, long time) throws SQLException {
		QueryBuilder<NoticePolicyBean, Integer> build = userDao.queryBuilder();
		// A policy belongs to whichever car record shares its time. Two records saved with the
		// same time value would therefore each receive the other's policies.
		build.where().eq("time", time);
		List<NoticePolicyBean> querypolicys = new ArrayList<NoticePolicyBean>();
		if (build.query() != null && build.query().size() > 0) {
			querypolicys.addAll(build.query());
		}
		return querypolicys;
	}

	/**
	 * 按类型删除报价数据 deletePolicyByType
	 *
	 * @throws SQLException
	 */
	public void deletePolicyByType(int type) throws SQLException {
		if (tableInfo != null) {
			// Deletes every policy of this type across all accounts, because no belongWkid
			// condition is applied.
			DeleteBuilder<NoticePolicyBean, Integer> deleteBuilder = userDao.deleteBuilder();
			deleteBuilder.where().eq("type", type);
			deleteBuilder.delete();
		}
	}
}
