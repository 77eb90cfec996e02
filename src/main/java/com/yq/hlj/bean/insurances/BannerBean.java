/*
 * Serializable record of one content item: creator details, title, thumbnail, source, counters,
 * flags and a list of info strings. Every field has a getter and setter that store or return it
 * unchanged, with no checks and no derived values.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {

	/**
	 * Field names use snake_case and keep spellings such as categary. Accessors follow each name
	 * as it stands, so renaming a field also changes its getter and setter names.
	 */
	private String creater;
	private String creater_cn;
	/**
	 * createtime is a String, so this class never parses or compares it as a time.
	 */
	private String createtime;
	private String creater_head;
	private String id;
	private String thumbnail;
	private String title;
	private String from_where;
	/**
	 * browse_count, review_count and praise are plain ints that start at 0; nothing in this class
	 * increments them.
	 */
	private int browse_count;
	private int review_count;
	/**
	 * has_praised, is_draft and is_banner are ints rather than booleans, so any int can be stored
	 * in them; each starts at 0.
	 */
	private int has_praised;
	private int praise;
	private int is_draft;
	private int categary;
	private int is_banner;
	/**
	 * Has no initializer, so getInfos returns null until setInfos is called.
	 */
	private List<String> infos;
	
	
	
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
	public int getHas_praised() {
		return has_praised;
	}
	public void setHas_praised(int has_praised) {
		this.has_praised = has_praised;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public int getIs_draft() {
		return is_draft;
	}
	public void setIs_draft(int is_draft) {
		this.is_draft = is_draft;
	}
	public int getCategary() {
		return categary;
	}
	public void setCategary(int categary) {
		this.categary = categary;
	}
	public int getIs_banner() {
		return is_banner;
	}
	public void setIs_banner(int is_banner) {
		this.is_banner = is_banner;
	}
	public List<String> getInfos() {
		return infos;
	}
	public void setInfos(List<String> infos) {
		this.infos = infos;
	}
	
	
	
}
