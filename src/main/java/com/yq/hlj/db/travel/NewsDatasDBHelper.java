/*
 * Caches travel feed items for each user, with is_banner marking rows: 1 is a banner, 0 is an
 * ordinary item, and updateOldBannerData sets 2. getInstance must run first to fill the shared
 * static DAO. insertData replaces items by data_id and clears old banners, deleteData trims the
 * table, and getAllData builds the display list from the latest banner plus ordinary items. Every
 * query filters on the current user's owner_wkid.
 */
package com.yq.hlj.db.travel;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.bean.travel.TravelBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class  NewsDatasDBHelper {
	
	private static Dao<TravelBean, Integer> userDao;
	private static DatabaseHelper dbHelper;
	private static TableInfo<TravelBean, Integer> tableInfo;
	private static Context mContext;
    
    private static NewsDatasDBHelper db = null;

	/**
	 * Builds the helper only on the first call and caches it; later calls return the same object
	 * and ignore their context.
	 */
	public static NewsDatasDBHelper getInstance(Context context) throws SQLException{
		if(db==null){
			db = new NewsDatasDBHelper();
			mContext = context.getApplicationContext();
			//初始化db Help 类
			dbHelper = DatabaseHelper.getHelper(mContext);
			//得到表格dao 类
			userDao = dbHelper.getClassDao(TravelBean.class);	
			tableInfo = new TableInfo<TravelBean, Integer>(userDao.getConnectionSource(), (BaseDaoImpl<TravelBean, Integer>) userDao, TravelBean.class);
             
		}
		return db;
	}

	/**
	 * Moves the user's banner rows to is_banner 2. They then drop out of getAllData, which reads
	 * only 1 and 0, and out of deleteData's trim, which deletes only 0, yet they stay in the table
	 * and getAllDataCount still counts them.
	 */
	public  void updateOldBannerData() throws SQLException {
		UpdateBuilder<TravelBean, Integer> updateBuilder = userDao.updateBuilder();
		updateBuilder.updateColumnValue("is_banner", 2);
		updateBuilder.where().eq("owner_wkid", BaseApplication.getAuser().getWkId()).and().eq("is_banner", 1);
		updateBuilder.update();
	}
	
	/**
	 * Overwrites all three counters at once on the row matching id for the current user, so the
	 * caller must pass every value, not only the one that changed.
	 */
	public void updateDataAllCount(int id, int browse_count, int review_count, int comment_count) throws SQLException{
		UpdateBuilder<TravelBean, Integer> updateBuilder = userDao.updateBuilder();
		updateBuilder.updateColumnValue("browse_count", browse_count);
		updateBuilder.updateColumnValue("review_count", review_count);
		updateBuilder.updateColumnValue("comment_count", comment_count);
		updateBuilder.where().eq("owner_wkid", BaseApplication.getAuser().getWkId()).and().eq("id", id);
		updateBuilder.update();
		Log.i("insure", "更新本地点赞、浏览、评论数成功");
	}

	public  void deleteOldBannerData() throws SQLException {
		DeleteBuilder<TravelBean, Integer> deleteBuilder = userDao.deleteBuilder();
		deleteBuilder.where().eq("is_banner", 1).and().eq("owner_wkid", BaseApplication.getAuser().getWkId());
		deleteBuilder.delete();
	}
	
	
	/**
	 * First removes the user's existing row with the same data_id, so a re-sent item is not stored
	 * twice. Then, with hasBanner true, old banners are cleared only if the new bean is itself a
	 * banner; with false they are cleared always. For example, inserting an is_banner 0 item keeps
	 * the current banner when hasBanner is true but removes it when false. A null hasBanner throws
	 * NullPointerException when unboxed.
	 */
	public int insertData(TravelBean bean, Boolean hasBanner) throws SQLException {
		if (tableInfo != null) {
			DeleteBuilder<TravelBean, Integer> deleteBuilder = userDao.deleteBuilder();
			deleteBuilder.where().eq("data_id", bean.getData_id()).and().eq("owner_wkid", BaseApplication.getAuser().getWkId());
			deleteBuilder.delete();
		}
		
		if(hasBanner){
			if (tableInfo != null && bean.getIs_banner() == 1) {
				DeleteBuilder<TravelBean, Integer> deleteBuilder = userDao.deleteBuilder();
				deleteBuilder.where().eq("is_banner", 1).and().eq("owner_wkid", BaseApplication.getAuser().getWkId());
				deleteBuilder.delete();
			}
		}else{
			DeleteBuilder<TravelBean, Integer> deleteBuilder = userDao.deleteBuilder();
			deleteBuilder.where().eq("is_banner", 1).and().eq("owner_wkid", BaseApplication.getAuser().getWkId());
			deleteBuilder.delete();
		}
		
		return userDao.create(bean);
	}


	/**
	 * Loads all of the user's rows with no ordering, so which rows fall past index 50 depends on
	 * the order the database returns. For each row from index 50 on, it deletes that data_id only
	 * if is_banner is 0. For example, with 60 rows, indices 50 to 59 are checked and banner rows
	 * among them survive.
	 */
	public  void deleteData() throws SQLException {
		QueryBuilder<TravelBean, Integer> build = userDao.queryBuilder();
		build.where().eq("owner_wkid", BaseApplication.getAuser().getWkId());
		List<TravelBean> list = build.query();
		if(list!=null && list.size()>50){
			for(int i =50;i<list.size();i++){
				Log.i("title", list.get(i).getTitle());
				DeleteBuilder<TravelBean, Integer> deleteBuilder = userDao.deleteBuilder();
				deleteBuilder.where().eq("data_id", list.get(i).getData_id()).and().eq("owner_wkid", BaseApplication.getAuser().getWkId()).and().eq("is_banner", 0);
				deleteBuilder.delete();
			}
		}
	}

	public int getAllDataCount() throws SQLException {
		QueryBuilder<TravelBean, Integer> build = userDao.queryBuilder();
		build.where().eq("owner_wkid", BaseApplication.getAuser().getWkId());
		
		List<TravelBean> list = build.query();
		// Counts banner, ordinary and demoted rows alike, by loading them and taking the list
		// size.
		return list!=null?list.size():0;
	}

	/**
	 * When isFirst is true, only the last banner row the query returns is kept, and it is placed
	 * ahead of all ordinary rows. For example, 2 banners and 5 items give a list of 6. When false,
	 * the list holds only ordinary items.
	 */
	public List<TravelBean> getAllData(Boolean isFirst) throws SQLException {
		List<TravelBean> bannerlist = new ArrayList<TravelBean>();
		if(isFirst){
		 QueryBuilder<TravelBean, Integer> bannerbuild = userDao.queryBuilder();
		 bannerbuild.where().eq("owner_wkid", BaseApplication.getAuser().getWkId()).and().eq("is_banner", 1);
		 bannerlist = bannerbuild.query();
		}
		
		QueryBuilder<TravelBean, Integer> travelbuild = userDao.queryBuilder();
		travelbuild.where().eq("owner_wkid", BaseApplication.getAuser().getWkId()).and().eq("is_banner", 0);
		List<TravelBean> travellist = travelbuild.query();
		
		List<TravelBean> list = new ArrayList<TravelBean>();
		
		if(bannerlist!=null && bannerlist.size()>0){
		   list.add(bannerlist.get(bannerlist.size()-1));
		}
		if(travellist!=null && travellist.size()>0){
		   list.addAll(travellist);
		}
		return list;
	}
}
