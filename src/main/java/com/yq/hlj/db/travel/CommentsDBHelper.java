/*
 * Keeps a local table of comment notices for the logged-in user, reached through one lazily built
 * shared instance. getInstance must run before any other method, because it fills the static DAO
 * that they all use. Queries, updates and the bulk delete filter on the current user's wkId from
 * BaseApplication. insertData instead replaces any row with the same comment_id, whichever user
 * owns it, before writing the new one.
 */
package com.yq.hlj.db.travel;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.bean.travel.CommentsNoticeListBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class CommentsDBHelper {
	
	private static Dao<CommentsNoticeListBean, Integer> userDao;
	private static TableInfo<CommentsNoticeListBean, Integer> tableInfo;
    
    private static CommentsDBHelper db = null;

	/**
	 * Builds the helper only on the first call and caches it, so later calls ignore their context
	 * and return the same object. The application context is taken so that no activity is held.
	 */
	public static CommentsDBHelper getInstance(Context context) throws SQLException{
		if(db==null){
			db = new CommentsDBHelper();
			Context mContext = context.getApplicationContext();
			//初始化db Help 类
			DatabaseHelper dbHelper = DatabaseHelper.getHelper(mContext);
			//得到表格dao 类
			userDao = dbHelper.getClassDao(CommentsNoticeListBean.class);	
			@SuppressWarnings("unchecked")
			BaseDaoImpl<CommentsNoticeListBean, Integer> daoImpl = (BaseDaoImpl<CommentsNoticeListBean, Integer>) userDao;
			tableInfo = new TableInfo<CommentsNoticeListBean, Integer>(
					userDao.getConnectionSource(), daoImpl,
					CommentsNoticeListBean.class);

		}
		return db;
	}

	/**
	 * Works as a replace: it deletes every row whose comment_id matches the bean, with no user
	 * filter, then creates the bean and returns the count from create. The delete runs only once
	 * getInstance has set tableInfo.
	 */
	public int insertData(CommentsNoticeListBean bean) throws SQLException {
		if (tableInfo != null) {
			DeleteBuilder<CommentsNoticeListBean, Integer> deleteBuilder = userDao.deleteBuilder();
			deleteBuilder.where().eq("comment_id", bean.getComment_id());
			deleteBuilder.delete();
		}
		return userDao.create(bean);
	}

	public void deleteAllData() throws SQLException {
		if (tableInfo != null) {
			DeleteBuilder<CommentsNoticeListBean, Integer> deleteBuilder = userDao.deleteBuilder();
			// Only the current user's rows are removed; other users' notices stay.
			deleteBuilder.where().eq("userWkid", BaseApplication.getAuser().getWkId());
			deleteBuilder.delete();
		}
	}

	public void updateAllRead() throws SQLException {
		UpdateBuilder<CommentsNoticeListBean, Integer> updateBuilder = userDao.updateBuilder();
		// Setting unRead to 0 is what makes getAllUnreadCount stop counting these rows, since it
		// counts unRead equal to 1.
		updateBuilder.updateColumnValue("unRead", 0);
		updateBuilder.where().eq("userWkid", BaseApplication.getAuser().getWkId());
		updateBuilder.update();
	}

	public int getAllUnreadCount() throws SQLException {
		QueryBuilder<CommentsNoticeListBean, Integer> build = userDao.queryBuilder();
		build.where().eq("unRead", 1).and().eq("userWkid", BaseApplication.getAuser().getWkId());
		
		List<CommentsNoticeListBean> list = build.query();
		// The count comes from loading every matching row and taking the list size; a null result
		// counts as 0.
		return list!=null?list.size():0;
	}

	public List<CommentsNoticeListBean> getListByWkId() throws SQLException {
		QueryBuilder<CommentsNoticeListBean, Integer> build = userDao.queryBuilder();
		build.where().eq("userWkid", BaseApplication.getAuser().getWkId());
		// The false flag sorts descending, so the newest notice comes first.
		build.orderBy("time", false);
		List<CommentsNoticeListBean> list = build.query();
		return  list;
	}
}
