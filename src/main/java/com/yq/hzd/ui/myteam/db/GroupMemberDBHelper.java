/*
 * Stores the members of each group in a local table, where a member is identified by the pair of
 * groupId and wkId. A lazily built single instance holds a static DAO, and getInstance must run
 * first because it sets that DAO. The list methods upsert each member by that pair, then delete
 * the group's stored members whose wkId is not in the list, so after a call the table matches the
 * list. Other methods read members by group, prune duplicates, or delete by group or by member.
 */
package com.yq.hzd.ui.myteam.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.ui.msg.bean.group.GroupMemberBean;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberDBHelper {

	private static GroupMemberDBHelper db = null;
	/**
	 * Shared by all methods; null until the first getInstance call.
	 */
	private static Dao<GroupMemberBean, Integer> GroupMemberBeanDao;
	private static Context mContext;
	private static TableInfo<GroupMemberBean, Integer> tableInfo;
	public static GroupMemberDBHelper getInstance(Context c) throws SQLException {
		if (db == null) {
			db = new GroupMemberDBHelper();
			mContext = c.getApplicationContext();
			DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
			GroupMemberBeanDao = helper.getClassDao(GroupMemberBean.class);
			tableInfo = new TableInfo<>(GroupMemberBeanDao.getConnectionSource(),(BaseDaoImpl<GroupMemberBean, Integer>) GroupMemberBeanDao, GroupMemberBean.class);
		}
		return db;
	}
	
	/**
	 * 删除群下的GroupMemberBean
	 * 
	 * @param groupId
	 *            群id
	 * @param realNames
	 *            群成员的wkId列表
	 * @return 删除数量
	 * @throws SQLException 
	 */
	private int deleteGroupMemberBeanNotIn(String groupId, List<String> realNames) throws SQLException {
		int deleteSum = 0;
		// A null groupId deletes nothing and returns 0 rather than building a filter.
		if (tableInfo != null && groupId != null) {
			DeleteBuilder<GroupMemberBean, Integer> deleteBuilder = GroupMemberBeanDao
					.deleteBuilder();
			if (realNames != null && realNames.size() > 0) {
				// Example: stored wkIds a, b and c for group g with realNames [a, b] deletes c and
				// returns 1. Under SQL NOT IN rules, a stored row with a null wkId is not matched,
				// so it stays.
				deleteBuilder.where().eq("groupId", groupId).and().notIn("wkId", realNames);
				deleteSum = deleteBuilder.delete();
			} else {
				// 没有需要保存的，直接全部删除群下所有GroupMemberBean
				deleteBuilder.where().eq("groupId", groupId);
				deleteSum = deleteBuilder.delete();
			}
		}
		else {
			deleteSum = 0;
		}
		return deleteSum;
	}

	/**
	 * 
	 * @param groupId 群ID
	 * @param GroupMember 群成员列表
	 * @throws SQLException 
	 */
	public void insertOrUpdateGroupMemberBeanList(String groupId,List<GroupMemberBean> GroupMember) throws SQLException {
		// An empty list still runs the delete, which removes every stored member of groupId, while
		// null skips everything. Each member is matched by its own groupId, which may differ from
		// the groupId used for the delete.
		if (GroupMember != null) {
			List<String> realNames = new ArrayList<String>();
			for (GroupMemberBean info : GroupMember) {
				realNames.add(info.getWkId());
				insertOrUpdateGroupMemberBean(info);
			}
			// 删除群下的GroupMemberBean
			deleteGroupMemberBeanNotIn(groupId, realNames);
		}
	}
	
	/** 往数据库里添加或者更新群成员列表
	 * @param wfId
	 * @param gMemberList
	 * @throws SQLException
	 */
	public void insertOrUpdateGMemberList(String wfId, List<GroupMemberBean> gMemberList) throws SQLException {
		// Same steps as insertOrUpdateGroupMemberBeanList, through the GMember helpers;
		// GroupItemDBHelper calls this one with the group's id.
		if (gMemberList != null) {
			List<String> gMemberWkIds= new ArrayList<String>();
			for (GroupMemberBean gMemberBean : gMemberList) {
				gMemberWkIds.add(gMemberBean.getWkId());
				insertOrUpdateGMember(gMemberBean);
			}
			deleteGMemberNotIn(wfId, gMemberWkIds);
		}
	}
	
	/**
	 * 往数据库里添加或者更新某个群成员
	 * @param gMemberBean
	 */
	public void insertOrUpdateGMember(GroupMemberBean gMemberBean) throws SQLException {
		// Update or create is chosen by whether a row already has this member's groupId and wkId.
		GroupMemberBean oldGGMemberBean = this.getGroupMember(gMemberBean.getGroupId(), gMemberBean.getWkId());
		if (oldGGMemberBean != null) {
			// update writes by the bean's id field, not by groupId and wkId.
			GroupMemberBeanDao.update(gMemberBean);
		} else {
			GroupMemberBeanDao.create(gMemberBean);
		}
	}

	/**
	 * 删除群下的GroupMemberBean
	 * @param groupId
	 * @param uIds
	 * @return
	 */
	private int deleteGMemberNotIn(String groupId,List<String> uIds) throws SQLException{
		int deleteCount = 0;
		if (groupId != null && tableInfo != null) {
			DeleteBuilder<GroupMemberBean, Integer> deleteBuilder = GroupMemberBeanDao.deleteBuilder();
			// A null or empty uIds falls through to the group-wide delete, so every member row of
			// groupId is removed.
			if (uIds != null && uIds.size() > 0) {
				deleteBuilder.where().eq("groupId", groupId).and().notIn("wkId", uIds);
			} else {
				deleteBuilder.where().eq("groupId", groupId);
			}
				deleteCount = deleteBuilder.delete();
		}
		return deleteCount;
	}
	/**
	 * 往数据库中插入一条GroupMemberBean数据
	 */
	public void insertOrUpdateGroupMemberBean(GroupMemberBean bean) throws SQLException {
		GroupMemberBean oldGroupMemberBean = getGroupMember(bean.getGroupId(), bean.getWkId());
		if (oldGroupMemberBean != null) {
			GroupMemberBeanDao.update(bean);
		} else {
			GroupMemberBeanDao.create(bean);
		}
	}

	private GroupMemberBean getGroupMember(String groupId, String wkId) throws SQLException {
		QueryBuilder<GroupMemberBean, Integer> query = GroupMemberBeanDao.queryBuilder();
		// SQL equality never matches NULL, so a null wkId needs isNull to find a stored member
		// that has no wkId.
		if (wkId == null) {
			query.where().eq("groupId", groupId).and().isNull("wkId");
		} else {
			query.where().eq("groupId", groupId).and().eq("wkId", wkId);
		}
		// Returns null when no row matches; with several matches only the first comes back.
		return query.queryForFirst();
	}

	/**
	 * 根据群Id，取出一个群成员
	 * 
	 * @param groupId
	 * @return
	 * @throws SQLException
	 */
	public GroupMemberBean getGroupMemberBean(String groupId) throws SQLException {
		QueryBuilder<GroupMemberBean, Integer> query = GroupMemberBeanDao.queryBuilder();
		query.where().eq("groupId", groupId);
		List<GroupMemberBean> uList = query.query();
		GroupMemberBean uGroupMemberBean = null;
		if (uList != null && uList.size() > 0) {
			// Example: rows with wkId x, y, x return the first x row and delete the third, while y
			// stays. If the first row's wkId is null, nothing is deleted.
			uGroupMemberBean = uList.get(0);
			// 存在多条数据时，删除与第一条wkId相同的重复数据
			for (int i = 0; i < uList.size(); i++) {
				if (i != 0 && uGroupMemberBean.getWkId() != null && uGroupMemberBean.getWkId().equals(uList.get(i).getWkId())) {
					if (tableInfo != null) {
						DeleteBuilder<GroupMemberBean, Integer> deleteBuilder = GroupMemberBeanDao.deleteBuilder();
						deleteBuilder.where().idEq(GroupMemberBeanDao.extractId(uList.get(i)));
						deleteBuilder.delete();
					}
				}
			}
		}
		return uGroupMemberBean;
	}
	
	/**
	 * 删除GroupMemberBean
	 * 
	 * @return 
	 * @throws SQLException 
	 */
	public int deleteGroupMemberBean(String gId, String groupMemberId)
			throws SQLException {
		int i = 0;
		if (tableInfo != null) {
			DeleteBuilder<GroupMemberBean, Integer> deleteBuilder = GroupMemberBeanDao.deleteBuilder();
			// Only rows matching both the group and the wkId are removed, and the return value
			// counts them. The log line is written before the delete runs, whatever its outcome.
			deleteBuilder.where().eq("groupId", gId).and().eq("wkId", groupMemberId);
			Log.i("删除群成员XXX","成功");		
			i = deleteBuilder.delete();
		}
		return i;
	}
	
	/**
	 * 删除GroupMemberBeanByGroupId
	 * 
	 * @return 
	 * @throws SQLException 
	 */
	public int deleteGroupMemberBeanByGroupId(String gId)
			throws SQLException {
		int i = 0;
		if (tableInfo != null) {
			DeleteBuilder<GroupMemberBean, Integer> deleteBuilder = GroupMemberBeanDao.deleteBuilder();
			// Removes every member row of gId and returns how many were deleted; the result is 0
			// when the group has none.
			deleteBuilder.where().eq("groupId", gId);
			i = deleteBuilder.delete();
		}
		return i;
	}
	
	/** 根据部门id删除成员
	 * @param groupId
	 * @return
	 * @throws SQLException
	 */
	public int deleteGroupMemberBeanByGroupIdAndAuser(String groupId) throws SQLException {
		int i = 0;
		if (tableInfo != null) {
			DeleteBuilder<GroupMemberBean, Integer> deleteBuilder = GroupMemberBeanDao
					.deleteBuilder();
				// Same group-wide delete as deleteGroupMemberBeanByGroupId.
				deleteBuilder.where().eq("groupId",
						groupId);
				i = deleteBuilder.delete();
			
		}
		return i;
	}

	/**
	 * 根据群ID获取群成员列表
	 * @param groupId
	 * @return
	 * @throws SQLException
	 */
	public List<GroupMemberBean> getGroupMemberBeanList(String groupId) throws SQLException {
		QueryBuilder<GroupMemberBean, Integer> query;
		query = GroupMemberBeanDao.queryBuilder();
		// Sorting by ascending id keeps the list in the same order across reads.
		query.orderBy("id", true);
		query.where().eq("groupId", groupId);
		return query.query();
	}


}
