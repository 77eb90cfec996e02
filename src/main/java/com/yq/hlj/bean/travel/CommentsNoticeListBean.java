/*
 * ORMLite entity stored in table commentBean, with every field mapped to a column of the same name
 * because no columnName is given. Getters and setters only copy values, and nothing sets defaults,
 * so an unassigned int reads 0 and an unassigned String reads null, both in memory and in a saved
 * row.
 */
package com.yq.hlj.bean.travel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <p>
 * 评论通知信息类
 */
@DatabaseTable(tableName = "commentBean")
public class CommentsNoticeListBean implements Serializable {
	/**
	 * Renaming any annotated field renames its column, so rows saved under the old name would no
	 * longer load into it.
	 */
	@DatabaseField
	private String key_id;
	@DatabaseField
	private String comment_id;
	@DatabaseField
	private String tourstrategy_tit;
	@DatabaseField
	private String from_cn;
	@DatabaseField
	private String from_wkid;
	@DatabaseField
	private String comment_str;
	@DatabaseField
	private long time;
	@DatabaseField
	private String from_head;
	@DatabaseField
	private int type;
	@DatabaseField
	private String parent_comment_str;
	/**
	 * Held as an int rather than a boolean, so callers decide which values count as unread.
	 */
	@DatabaseField
	private int unRead;
	/**
	 * userWkid is a column like the rest, so one table can hold rows for different userWkid values
	 * and queries can filter on it.
	 */
	@DatabaseField
	private String userWkid;

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getUserWkid() {
		return userWkid;
	}

	public void setUserWkid(String userWkid) {
		this.userWkid = userWkid;
	}

	public int getUnRead() {
		return unRead;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public String getTourstrategy_tit() {
		return tourstrategy_tit;
	}

	public void setTourstrategy_tit(String tourstrategy_tit) {
		this.tourstrategy_tit = tourstrategy_tit;
	}

	public String getFrom_cn() {
		return from_cn;
	}

	public void setFrom_cn(String from_cn) {
		this.from_cn = from_cn;
	}

	public String getFrom_wkid() {
		return from_wkid;
	}

	public void setFrom_wkid(String from_wkid) {
		this.from_wkid = from_wkid;
	}

	public String getComment_str() {
		return comment_str;
	}

	public void setComment_str(String comment_str) {
		this.comment_str = comment_str;
	}

	public String getParent_comment_str() {
		return parent_comment_str;
	}

	public void setParent_comment_str(String parent_comment_str) {
		this.parent_comment_str = parent_comment_str;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFrom_head() {
		return from_head;
	}

	public void setFrom_head(String from_head) {
		this.from_head = from_head;
	}

}
