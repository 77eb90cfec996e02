/*
 * Stores and reads NoticeCarInsureBean rows through an ORMLite DAO held in static fields and set
 * up by a lazily created singleton. insertCarInsure saves a car record and then hands each of its
 * policies to NoticePolicyDBHelper, stamping each policy with the record's time first. Several
 * read methods rebuild that link by asking NoticePolicyDBHelper.getPolicyByTime for policies with
 * the same time. Most queries, updates and deletes are limited to the current account through
 * BaseApplication.getAuser().getWkId() on the belongWkid column, so a logged-in user must exist
 * when they run.
 */
package com.yq.hzd.ui.home.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.bean.insurances.NoticeCarInsureBean;
import com.yq.hlj.bean.insurances.NoticePolicyBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NoticeCarInsureDBHelper {
	private static Dao<NoticeCarInsureBean, Integer> userDao;
	private static DatabaseHelper dbHelper;
	private static TableInfo<NoticeCarInsureBean, Integer> tableInfo;
	private static Context mContext;
	private static NoticeCarInsureDBHelper db = null;

	@SuppressWarnings("unchecked")
	public static NoticeCarInsureDBHelper getInstance(Context context) throws SQLException {
		if (db == null) {
			db = new NoticeCarInsureDBHelper();
			mContext = context.getApplicationContext();
			dbHelper = DatabaseHelper.getHelper(mContext);
			userDao = (Dao<NoticeCarInsureBean, Integer>) dbHelper.getClassDao(NoticeCarInsureBean.class);
			tableInfo = new TableInfo<NoticeCarInsureBean, Integer>(userDao.getConnectionSource(),
					(BaseDaoImpl<NoticeCarInsureBean, Integer>) userDao, NoticeCarInsureBean.class);
		}
		return db;
	}

	/**
	 * 保险 insertCarInsure
	 *
	 * @throws SQLException
	 */
	public void insertCarInsure(NoticeCarInsureBean bean) throws SQLException {
		// A null bean is ignored without error. The car row is created before its policies, so a
		// failure while saving a policy leaves the car row already stored.
		if (bean != null) {
			userDao.create(bean);
			Log.i("insure", "车险存入本地成功");
			if (bean.getPolicys() != null && bean.getPolicys().size() > 0) {
				for (int i = 0; i < bean.getPolicys().size(); i++) {
					Log.i("insure", "需要保存报价数据");
					// Copying the record's time onto each policy is what later joins them, because
					// getPolicyByTime matches on time alone. For example, a record with time 1000
					// and two policies stores both policies with time 1000.
					bean.getPolicys().get(i).setTime(bean.getTime());
					NoticePolicyDBHelper.getInstance(mContext).insertPolicy(bean.getStatus(),
							bean.getPolicys().get(i));
				}
			}
		}
	}

	/**
	 * 通知列表 getListByKeyIdAndType
	 *
	 * @throws SQLException
	 */
	public List<NoticeCarInsureBean> getListByKeyIdAndType(int type) throws SQLException {
		// Rows come back newest first (time descending). Each one gets the policies sharing its
		// time. When there are no rows, an empty list is returned, not null.
		QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
		build.where().eq("belongWkid", BaseApplication.getAuser().getWkId());
		build.orderBy("time", false);
		List<NoticeCarInsureBean> list = new ArrayList<NoticeCarInsureBean>();
		list.addAll(build.query());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				List<NoticePolicyBean> policys = NoticePolicyDBHelper.getInstance(mContext).getPolicyByTime(
						list.get(i).getKeyId(), list.get(i).getType(), list.get(i).getTime());
				if (policys != null && policys.size() > 0) {
					list.get(i).setPolicys(policys);
				}
			}
		}
		return list;
	}

	/**
	 * 通知列表 getList 全部
	 *
	 * @throws SQLException
	 */
	public List<NoticeCarInsureBean> getList() throws SQLException {
		// Uses the same query and policy attachment as getListByKeyIdAndType, but returns null
		// instead of an empty list when the account has no rows, so callers must check for null.
		QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
		build.where().eq("belongWkid", BaseApplication.getAuser().getWkId());
		build.orderBy("time", false);
		List<NoticeCarInsureBean> list = new ArrayList<NoticeCarInsureBean>();
		list.addAll(build.query());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				List<NoticePolicyBean> policys = NoticePolicyDBHelper.getInstance(mContext).getPolicyByTime(
						list.get(i).getKeyId(), list.get(i).getType(), list.get(i).getTime());
				if (policys != null && policys.size() > 0) {
					list.get(i).setPolicys(policys);
				}
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * 保险 getInsureByKeyIdAndTime
	 *
	 * @throws SQLException
	 */
	public NoticeCarInsureBean getInsureByKeyIdAndTime(String KeyId, long time) throws SQLException {
		try {
			QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
			// Takes the first row matching both KeyId and time. Any exception, not only
			// SQLException, is caught and reported as a null result.
			build.where().eq("KeyId", KeyId).and().eq("time", time);
			List<NoticeCarInsureBean> insure = build.query();
			if (insure != null && insure.size() > 0) {
				List<NoticePolicyBean> policys = new ArrayList<NoticePolicyBean>();
				// Policies are looked up only when the stored KeyId is non-empty; otherwise the
				// row is returned with whatever policies it already held.
				if (!TextUtils.isEmpty(insure.get(0).getKeyId())) {
					policys = NoticePolicyDBHelper.getInstance(mContext).getPolicyByTime(insure.get(0).getKeyId(),
							insure.get(0).getType(), insure.get(0).getTime());
					if (policys != null && policys.size() > 0) {
						insure.get(0).setPolicys(policys);
					}
				}
				return insure.get(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保险 getInsureByWkid
	 *
	 * @throws SQLException
	 */
	public NoticeCarInsureBean getInsureByWkid() throws SQLException {
		try {
			QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
			// There is no ordering, so which of the account's rows comes first depends on the
			// database. No policies are attached.
			build.where().eq("belongWkid", BaseApplication.getAuser().getWkId());
			List<NoticeCarInsureBean> insure = build.query();
			if (insure != null && insure.size() > 0) {
				return insure.get(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保险 getInsure insureList
	 *
	 * @throws SQLException
	 */
	public List<NoticeCarInsureBean> getInsureList() throws SQLException {
		// Rows are returned without policies attached. If the query throws, the exception is
		// printed and the list is returned still empty.
		List<NoticeCarInsureBean> insureList = new ArrayList<NoticeCarInsureBean>();
		try {
			QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
			build.where().eq("belongWkid", BaseApplication.getAuser().getWkId());
			build.orderBy("time", false);
			insureList.addAll(build.query());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return insureList;
	}

	/**
	 * 按 orderId 修改保单状态
	 *
	 * @throws SQLException
	 */
	public void upDateStatus(String orderId, int status) throws SQLException {
		try {
			// Sets status on every row with this orderId, whatever the account. Failures are
			// printed and swallowed, so the caller cannot tell whether anything changed.
			UpdateBuilder<NoticeCarInsureBean, Integer> updateBuilder = userDao.updateBuilder();
			updateBuilder.updateColumnValue("status", status);
			updateBuilder.where().eq("orderId", orderId);
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保险 getInsureByKeyIdAndType
	 *
	 * @throws SQLException
	 */
	public NoticeCarInsureBean getInsureByKeyIdAndType(String KeyId, int type) throws SQLException {
		// Matches on KeyId and type and keeps the first row. Unlike getInsureByKeyIdAndTime, query
		// errors propagate to the caller here.
		QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
		build.where().eq("KeyId", KeyId).and().eq("type", type);
		List<NoticeCarInsureBean> insure = build.query();
		if (insure != null && insure.size() > 0) {
			NoticeCarInsureBean bean = insure.get(0);
			List<NoticePolicyBean> policys = new ArrayList<NoticePolicyBean>();
			if (!TextUtils.isEmpty(bean.getKeyId())) {
				policys = NoticePolicyDBHelper.getInstance(mContext).getPolicyByTime(bean.getKeyId(), bean.getType(),
						bean.getTime());
				if (policys != null && policys.size() > 0) {
					bean.setPolicys(policys);
				}
			}
			return bean;
		} else
			return null;
	}

	/**
	 * 统计当前账号的未读数（type 不参与筛选）
	 *
	 * @throws SQLException
	 */
	public int getUnreadCount(int type) throws SQLException {
		QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
		// Loads every unread row and counts them in memory rather than asking the database for a
		// count.
		build.where().eq("unRead", 1).and().eq("belongWkid", BaseApplication.getAuser().getWkId());
		List<NoticeCarInsureBean> inure = build.query();
		if (inure != null) {
			return inure.size();
		} else {
			return 0;
		}
	}

	/**
	 * 统计所有未读
	 *
	 * @throws SQLException
	 */
	public int getAllUnreadCount() throws SQLException {
		// Returns 0 when the static DAO has not been set, instead of throwing.
		if (userDao != null) {
			QueryBuilder<NoticeCarInsureBean, Integer> build = userDao.queryBuilder();
			build.where().eq("unRead", 1).and().eq("belongWkid", BaseApplication.getAuser().getWkId());
			List<NoticeCarInsureBean> inure = build.query();
			if (inure != null) {
				return inure.size();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * 重置更新所有已读
	 *
	 * @throws SQLException
	 */
	public void updateAllRead() throws SQLException {
		// Clears unRead on all of the account's rows, so both unread counts return 0 afterwards.
		UpdateBuilder<NoticeCarInsureBean, Integer> updateBuilder = userDao.updateBuilder();
		updateBuilder.updateColumnValue("unRead", 0);
		updateBuilder.where().eq("belongWkid", BaseApplication.getAuser().getWkId());
		updateBuilder.update();
	}

	/**
	 * 全部已通知
	 *
	 * @throws SQLException
	 */
	public void updateAllNotice(int type) throws SQLException {
		// Clears unNotice only on the account's rows of the given type. The unRead flag is left as
		// it is.
		UpdateBuilder<NoticeCarInsureBean, Integer> updateBuilder = userDao.updateBuilder();
		updateBuilder.updateColumnValue("unNotice", 0);
		updateBuilder.where().eq("type", type).and().eq("belongWkid", BaseApplication.getAuser().getWkId());
		updateBuilder.update();
	}

	/**
	 * 删除当前账号的保险数据 deleteInsureByWkId
	 *
	 * @throws SQLException
	 */
	public void deleteInsureByWkId() throws SQLException {
		// Removes only this account's car records. Their policies stay in NoticePolicyDBHelper's
		// table, which deletes only by type.
		if (tableInfo != null) {
			DeleteBuilder<NoticeCarInsureBean, Integer> deleteBuilder = userDao.deleteBuilder();
			deleteBuilder.where().eq("belongWkid", BaseApplication.getAuser().getWkId());
			deleteBuilder.delete();
		}
	}
}
