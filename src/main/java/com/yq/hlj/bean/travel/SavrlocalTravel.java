/*
 * ORMLite-mapped copy of the main TourStategyBean fields, with matching names and types, plus a
 * generated primaryKey, so records can be written to a local table and read back. Only its
 * @DatabaseField members are columns, and TourStategyBean's has_praised, praise, is_draft,
 * is_banner, infos and random values have no counterpart here.
 */
package com.yq.hlj.bean.travel;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * <p>
 * 行车规范需要存本地的对象
 */
public class SavrlocalTravel implements Serializable {
	/**
	 * With generatedId, the database assigns this value on insert and ORMLite writes it back;
	 * because it is an Integer, it is null on objects that were never saved.
	 */
	@DatabaseField(generatedId = true)
	private Integer primaryKey;
	@DatabaseField
	private String creater; // 作者ID
	@DatabaseField
	private String creater_cn; // 作者昵称
	/**
	 * A String, not a number, so ordering by it is textual.
	 */
	@DatabaseField
	private String createtime; // 最后更新时间
	@DatabaseField
	private String creater_head;
	/**
	 * Also a String and separate from primaryKey: nothing here stops several rows from sharing one
	 * id, because it is not a key column.
	 */
	@DatabaseField
	private String id; // 攻略id
	@DatabaseField
	private String thumbnail; // 缩略图
	@DatabaseField
	private String title; // 锦集标题
	@DatabaseField
	private String from_where; // 来源
	@DatabaseField
	private int browse_count; // 浏览数
	@DatabaseField
	private int review_count; // 评论数
	/**
	 * Only 0 and 1 are described; nothing here rejects other values.
	 */
	@DatabaseField
	private int categary; // 分类，0：攻略 1：行车规范

	public Integer getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(Integer primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreater_cn() {
		return creater_cn;
	}

	public void setCreater_cn(String creater_cn) {
		this.creater_cn = creater_cn;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreater_head() {
		return creater_head;
	}

	public void setCreater_head(String creater_head) {
		this.creater_head = creater_head;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom_where() {
		return from_where;
	}

	public void setFrom_where(String from_where) {
		this.from_where = from_where;
	}

	public int getBrowse_count() {
		return browse_count;
	}

	public void setBrowse_count(int browse_count) {
		this.browse_count = browse_count;
	}

	public int getReview_count() {
		return review_count;
	}

	public void setReview_count(int review_count) {
		this.review_count = review_count;
	}

	public int getCategary() {
		return categary;
	}

	public void setCategary(int categary) {
		this.categary = categary;
	}

}
