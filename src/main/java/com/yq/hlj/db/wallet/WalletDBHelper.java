/*
 * Stores wallet notices in a local table keyed by the user's wkId, through one lazily built shared
 * instance whose static DAO getInstance fills. Insertion simply appends, while reads, the unread
 * count, marking as read and deletion all act only on the current user's rows. Rows count as
 * unread while unRead is 1.
 */
package com.yq.hlj.db.wallet;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.bean.wallet.WalletNoticeBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class WalletDBHelper {
	
	private static Dao<WalletNoticeBean, Integer> userDao;
	private static DatabaseHelper dbHelper;
	private static TableInfo<WalletNoticeBean, Integer> tableInfo;
	private static Context mContext;
    
    private static WalletDBHelper db = null;

	/**
	 * Builds the helper only on the first call and caches it; later calls return the same object
	 * and ignore their context.
	 */
	public static WalletDBHelper getInstance(Context context) throws SQLException{
		if(db==null){
			db = new WalletDBHelper();
			mContext = context.getApplicationContext();
			//初始化db Help 类
			dbHelper = DatabaseHelper.getHelper(mContext);
			//得到表格dao 类
			userDao = dbHelper.getClassDao(WalletNoticeBean.class);	
			tableInfo = new TableInfo<WalletNoticeBean, Integer>(userDao.getConnectionSource(), (BaseDaoImpl<WalletNoticeBean, Integer>) userDao, WalletNoticeBean.class);
		}
		return db;
	}

	/**
	 * Unlike the travel helpers, it deletes no earlier row first, so repeated notices each get
	 * their own row.
	 */
	public int insertWallet(WalletNoticeBean bean) throws SQLException {
		return userDao.create(bean);
	}

	public List<WalletNoticeBean> getListByWkId() throws SQLException {
		QueryBuilder<WalletNoticeBean, Integer> build = userDao.queryBuilder();
		build.where().eq("wkId", BaseApplication.getAuser().getWkId());
		// The false flag sorts descending by send_time, so the newest notice comes first.
		build.orderBy("send_time", false);
		return build.query();
	}

	public int getAllUnreadCount() throws SQLException {
		int count = 0;
		// If getInstance has not run yet, this returns 0 instead of querying; the other methods
		// make no such check.
		if(userDao!=null){
			QueryBuilder<WalletNoticeBean, Integer> build = userDao.queryBuilder();
			build.where().eq("unRead", 1).and().eq("wkId", BaseApplication.getAuser().getWkId());
			List<WalletNoticeBean> list = build.query();
			count = list!=null?list.size():0;
		}
		return count;
	}

	public void updateAllRead() throws SQLException {
		UpdateBuilder<WalletNoticeBean, Integer> updateBuilder = userDao.updateBuilder();
		updateBuilder.updateColumnValue("unRead", 0);
		updateBuilder.where().eq("wkId", BaseApplication.getAuser().getWkId());
		updateBuilder.update();
	}

	public void deleteListByWkId() throws SQLException {
		// The delete runs only once getInstance has set tableInfo.
		if (tableInfo != null) {
			DeleteBuilder<WalletNoticeBean, Integer> deleteBuilder = userDao.deleteBuilder();
			deleteBuilder.where().eq("wkId", BaseApplication.getAuser().getWkId());
			deleteBuilder.delete();
		}
	}
	
}
