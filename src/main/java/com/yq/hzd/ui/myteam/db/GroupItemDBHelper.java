/*
 * Keeps the local table of group rows in step with group data, keyed by the groupId column rather
 * than the row id. One lazily built instance shares a static DAO and context, and getInstance must
 * run before any other method because the DAO is only set there. Each single-column update filters
 * by groupId. insertOrUpdataGroup first looks the group up, which also prunes duplicate rows, then
 * creates or updates it and hands any member list to GroupMemberDBHelper. Reads attach each
 * group's members from the member table.
 */
package com.yq.hzd.ui.myteam.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableInfo;
import com.yq.hlj.ui.msg.bean.group.GroupItemBean;
import com.yq.hlj.ui.msg.bean.group.GroupMemberBean;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupItemDBHelper {

	/**
	 * Built once on the first getInstance call; later calls return it and ignore the Context they
	 * pass.
	 */
	private static GroupItemDBHelper db = null;
	private static Dao<GroupItemBean, Integer> groupDao;
	private static Context mContext;
	/**
	 * Only tested for null before duplicates are deleted; getInstance sets it together with the
	 * DAO.
	 */
	private static TableInfo<GroupItemBean, Integer> tableInfo;
	public static GroupItemDBHelper getInstance(Context c) throws SQLException {
		if (db == null) {
			db = new GroupItemDBHelper();
			mContext = c.getApplicationContext();
			DatabaseHelper helper = DatabaseHelper.getHelper(mContext);
			groupDao = helper.getClassDao(GroupItemBean.class);
			tableInfo = new TableInfo<>(groupDao.getConnectionSource(),(BaseDaoImpl<GroupItemBean, Integer>) groupDao, GroupItemBean.class);
		}
		return db;
	}
	
	/**
	 * 修改群的头像
	 * @throws SQLException 
	 */
	public void updateUGroupFace(String gId, String groupHead, String groupBighead) throws SQLException{
		// Every row whose groupId matches gets both image columns, so duplicate rows change
		// together; an unknown gId changes no rows.
		UpdateBuilder<GroupItemBean, Integer> updateBuilder = groupDao.updateBuilder();
		updateBuilder.where().eq("groupId", gId);
		updateBuilder.updateColumnValue("groupHead", groupHead);
		updateBuilder.updateColumnValue("groupBighead", groupBighead);
		updateBuilder.update();
	}
	
	/**
	 * 修改群名字
	 * @throws SQLException 
	 */
	public void updateGroupName(String gId, String gName) throws SQLException{
		UpdateBuilder<GroupItemBean, Integer> updateBuilder = groupDao.updateBuilder();
		updateBuilder.where().eq("groupId", gId);
		updateBuilder.updateColumnValue("groupName", gName);
		updateBuilder.update();
	}
	
	/**
	 * 修改群描述
	 * @throws SQLException 
	 */
	public void updateGroupDesc(String gId, String gDesc) throws SQLException{
		UpdateBuilder<GroupItemBean, Integer> updateBuilder = groupDao.updateBuilder();
		updateBuilder.where().eq("groupId", gId);
		updateBuilder.updateColumnValue("groupDesc", gDesc);
		updateBuilder.update();
	}
	
	/**
	 * 修改查找权限
	 * @throws SQLException 
	 */
	public void updateIsPublic(String gId, int isPublic) throws SQLException{
		UpdateBuilder<GroupItemBean, Integer> updateBuilder = groupDao.updateBuilder();
		updateBuilder.where().eq("groupId", gId);
		updateBuilder.updateColumnValue("isPublic", isPublic);
		updateBuilder.update();
	}
	
	/**
	 * 修改权限
	 * @throws SQLException 
	 */
	public void updateApproval(String gId, int approval) throws SQLException{
		UpdateBuilder<GroupItemBean, Integer> updateBuilder = groupDao.updateBuilder();
		updateBuilder.where().eq("groupId", gId);
		updateBuilder.updateColumnValue("approval", approval);
		updateBuilder.update();
	}
	
	/**
	 * 修改显示名片及备注
	 * @throws SQLException 
	 */
	public void updateIsShowName(String gId, int isShowName) throws SQLException{
		UpdateBuilder<GroupItemBean, Integer> updateBuilder = groupDao.updateBuilder();
		updateBuilder.where().eq("groupId", gId);
		updateBuilder.updateColumnValue("isShowName", isShowName);
		updateBuilder.update();
	}
	
	/**
	 * 插入或者更新群
	 * @param groupBean
	 * @throws SQLException
	 */
	public void insertOrUpdataGroup(GroupItemBean groupBean) throws SQLException {
		if (groupBean != null) {
			// The lookup goes through getGroupBasicData, so extra rows sharing this groupId are
			// deleted before the choice is made. update then writes by the bean's id field, while
			// create adds a new row.
			GroupItemBean oldGroupBean = getGroupBasicData(groupBean.getGroupId());
			if (oldGroupBean != null) {
				groupDao.update(groupBean);
			}else{
				groupDao.create(groupBean);
			}
			// Members are synced only when the list has entries. A null or empty list leaves
			// stored members as they are. A non-empty list also deletes stored members of the
			// group that are missing from it.
			if ((groupBean.getMember()!=null)&&(groupBean.getMember().size()>0)) {
				GroupMemberDBHelper.getInstance(mContext).insertOrUpdateGMemberList(groupBean.getGroupId(), groupBean.getMember());
				Log.i("数据库内插入群成员结果","成功");
			}
		}
	}

	/**
	 * 得到群的基本信息
	 * 
	 * @param id
	 * @return
	 * @throws SQLException
	 */
	public GroupItemBean getGroupBasicData(String id) throws SQLException {
		QueryBuilder<GroupItemBean, Integer> query = groupDao.queryBuilder();
		query.where().eq("groupId", id);
		List<GroupItemBean> list = query.query();
		GroupItemBean bean = null;
		if (list != null && list.size() > 0) {
			// 正常的时候，list中只有一条数据
			bean = list.get(0);
			// 存在多余的数据时，删除多余的行
			for (int i = 0; i < list.size(); i++) {
				if (i != 0) {
					if (tableInfo != null) {
						DeleteBuilder<GroupItemBean, Integer> deleteBuilder = groupDao
								.deleteBuilder();
						deleteBuilder.where().idEq(groupDao.extractId(list.get(i)));
						deleteBuilder.delete();
					}
				}
			}
		}
		return bean;
	}

	/**
	 * Saves each group in list order through insertOrUpdataGroup, so a failure on one throws and
	 * leaves earlier groups written. A null list writes nothing, and the returned list is never
	 * filled.
	 */
	public List<GroupItemBean> insertOrUpdateMyGroupList(List<GroupItemBean> list) throws SQLException {
		List<GroupItemBean> deleteList = new ArrayList<GroupItemBean>();
		if (list != null) {
			List<String> ids = new ArrayList<String>();
			for (GroupItemBean group : list) {
				ids.add(group.getGroupId());
				insertOrUpdataGroup(group);
			}
		}
		return deleteList;
	}

	/**
	 * 获取我的部门
	 * @return
	 * @throws SQLException
	 */
	public List<GroupItemBean> getMyGroups() throws SQLException {
		QueryBuilder<GroupItemBean, Integer> query = groupDao.queryBuilder();
		List<Integer> intList = new ArrayList<Integer>();
		intList.add(0);
		intList.add(1);
		// Reads every stored group with no filter, then runs one member query per group to fill
		// its member list.
		List<GroupItemBean> groupList = query.query();
		for (int i = 0; i < groupList.size(); i++) {
			List<GroupMemberBean> gMemberBeanList=GroupMemberDBHelper.getInstance(mContext).getGroupMemberBeanList(groupList.get(i).getGroupId());
			groupList.get(i).setMember(gMemberBeanList);
		}
		return groupList;
	}

	/**
	 * 根据群Id得到群和群成员
	 * @param groupId
	 * @return
	 * @throws SQLException 
	 */
	public GroupItemBean getGroup(String groupId) throws SQLException {
		QueryBuilder<GroupItemBean, Integer> query = groupDao.queryBuilder();
		query.where().eq("groupId", groupId);
		List<GroupItemBean> list = query.query();
		GroupItemBean bean = null;
		// Unlike getGroupBasicData, this leaves extra rows with the same groupId in place. Only
		// the first is returned, with members read by the given groupId; null means no row
		// matched.
		if (list != null && list.size() > 0) {
			bean = list.get(0);
			List<GroupMemberBean> gMemberBeanList=GroupMemberDBHelper.getInstance(mContext).getGroupMemberBeanList(groupId);
			bean.setMember(gMemberBeanList);
		}
		return bean;
	}


}
