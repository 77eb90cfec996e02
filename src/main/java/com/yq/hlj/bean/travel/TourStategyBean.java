/*
 * Serializable record of one entry: author id, name and head, the update time as text, thumbnail
 * and title, counters, several int flags and a list of image entries. Fields are read and set only
 * through plain accessors with no checks, so the 0/1 meanings in the comments are conventions that
 * callers must keep.
 */
package com.yq.hlj.bean.travel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 行车规范锦集对象
 */
public class TourStategyBean implements Serializable {

	private String creater; // 作者ID
	private String creater_cn; // 作者昵称
	/**
	 * Kept as a String, unlike TravelBean's long last_updated, so copying between the two needs a
	 * conversion.
	 */
	private String createtime; // 最后更新时间
	private String creater_head;
	private String id; // 攻略id
	private String thumbnail; // 缩略图
	private String title; // 锦集标题
	private String from_where; // 来源
	private int browse_count; // 浏览数
	/**
	 * The counters are plain ints with no bounds; nothing here keeps review_count in step with any
	 * comment list.
	 */
	private int review_count; // 评论数
	private int has_praised;// 0:不是你发布的,好评字体颜色为灰色,点击无效
							// 1:又人氣好評,好評字体颜色为红色
	private int praise; // 好评数
	private int is_draft; // 0 是未发布，1是已发布！
	/**
	 * Uses the same 0/1 coding as SavrlocalTravel.categary, so copies between the two keep their
	 * meaning without mapping.
	 */
	private int categary; // 0：攻略 1：行车规范
	private int is_banner; // 0：不显示 1：显示
	/**
	 * Java serialization of this object works only when the assigned list is itself serializable;
	 * null is allowed.
	 */
	private List<String> infos; // 图片集合
	/**
	 * Starts at 0 for every new instance until setRandom changes it.
	 */
	private int random = 0;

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

	public int getRandom() {
		return random;
	}

	public void setRandom(int random) {
		this.random = random;
	}

	public List<String> getInfos() {
		return infos;
	}

	public void setInfos(List<String> infos) {
		this.infos = infos;
	}

}
