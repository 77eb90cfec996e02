/*
 * Serializable comment record carrying author and recipient names and ids, a head value, the text,
 * creation and deletion values, and nested replies in sub_comments, which makes it a tree of the
 * same type. Every member is a plain field with a getter and setter; nothing validates the fields
 * or links them to each other.
 */
package com.yq.hlj.bean.travel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 各类评论
 */
public class CommentsListBean implements Serializable {
	private String from_head;
	private String from_cn;
	private String from_wkid; // 创建人五可id
	/**
	 * Stored as a String even though id below is an int.
	 */
	private String parent;
	private String to_cn;
	private String to_wkid;
	private int categary; // 是否允许游客评论
	private int id;
	private String comment;
	private long created;
	private long deleted;
	private int isDeleted;
	private String key_id;
	/**
	 * Same type as the outer object, so replies can nest to any depth; Java serialization of this
	 * object succeeds only if the list assigned here is itself serializable.
	 */
	private List<CommentsListBean> sub_comments;

	public String getFrom_wkid() {
		return from_wkid;
	}

	public void setFrom_wkid(String from_wkid) {
		this.from_wkid = from_wkid;
	}

	public List<CommentsListBean> getSub_comments() {
		return sub_comments;
	}

	public void setSub_comments(List<CommentsListBean> sub_comments) {
		this.sub_comments = sub_comments;
	}

	public int getCategary() {
		return categary;
	}

	public void setCategary(int categary) {
		this.categary = categary;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public long getDeleted() {
		return deleted;
	}

	public void setDeleted(long deleted) {
		this.deleted = deleted;
	}

	/**
	 * Overload taking an int; Java widens the value to long, so it stores exactly what
	 * setDeleted(long) would.
	 */
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getFrom_cn() {
		return from_cn;
	}

	public void setFrom_cn(String from_cn) {
		this.from_cn = from_cn;
	}

	public String getFrom_head() {
		return from_head;
	}

	public void setFrom_head(String from_head) {
		this.from_head = from_head;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getTo_cn() {
		return to_cn;
	}

	public void setTo_cn(String to_cn) {
		this.to_cn = to_cn;
	}

	public String getTo_wkid() {
		return to_wkid;
	}

	public void setTo_wkid(String to_wkid) {
		this.to_wkid = to_wkid;
	}

}
