/*
 * ORMLite entity for table travelBean holding one list entry: author, owner and resource ids,
 * title and thumbnail, counters, category flags and marker ints such as readTag, random and
 * hasBrows. Every field except infos is a column named after its field; infos lives only in
 * memory, so a loaded row brings back infoStr but leaves infos null. The class is also
 * Serializable, so a set infos list travels with Java serialization.
 */
package com.yq.hlj.bean.travel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 普通的行车规范对象
 */
@DatabaseTable(tableName = "travelBean")
public class TravelBean implements Serializable {
	@DatabaseField
	private String categary_cn;
	@DatabaseField
	// 评论数
	private int comment_count;
	/**
	 * A long here, while TourStategyBean keeps createtime as a String.
	 */
	@DatabaseField
	// 最后更新时间
	private long last_updated;
	@DatabaseField
	// 0：不显示 1：显示
	private int is_banner;
	@DatabaseField
	// 创建者名称
	private String creater_cn;
	@DatabaseField
	// 创建者id
	private String creater;
	@DatabaseField
	// 发布者头像
	private String creater_head;
	@DatabaseField
	// 五可id
	private String owner_wkid;
	@DatabaseField
	// 资源库id
	private String data_id;
	@DatabaseField
	// 缩略图
	private String thumbnail;
	@DatabaseField
	// 标题
	private String title;
	/**
	 * The only stored form of the image data; nothing in this class converts between it and infos,
	 * so callers must keep the two in step.
	 */
	@DatabaseField
	private String infoStr;
	private List<String> infos;
	@DatabaseField
	// 0:攻略 1：行车规范
	private int categary;
	/**
	 * An ordinary int column; no field in this class is declared as the ORMLite id.
	 */
	@DatabaseField
	private int id;
	@DatabaseField
	private int browse_count;
	@DatabaseField
	private int review_count;// 评论数
	/**
	 * The initializer gives 0 to new objects; a loaded row overwrites it with its stored value.
	 */
	@DatabaseField
	// 0代表未读，1代表已读
	private int readTag = 0;
	@DatabaseField
	private int random = 0;

	public long getLast_updated() {
		return last_updated;
	}

	public void setLast_updated(long last_updated) {
		this.last_updated = last_updated;
	}

	public String getCategary_cn() {
		return categary_cn;
	}

	public void setCategary_cn(String categary_cn) {
		this.categary_cn = categary_cn;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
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

	public int getReadTag() {
		return readTag;
	}

	public void setReadTag(int readTag) {
		this.readTag = readTag;
	}

	public String getInfoStr() {
		return infoStr;
	}

	public void setInfoStr(String infoStr) {
		this.infoStr = infoStr;
	}

	/**
	 * Declared mid-class but mapped like the others; its 0 default applies only to objects built
	 * in code, not to values read from the table.
	 */
	@DatabaseField
	private int hasBrows = 0;// 是否浏览

	public int getHasBrows() {
		return hasBrows;
	}

	public void setHasBrows(int hasBrows) {
		this.hasBrows = hasBrows;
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

	public String getCreater_head() {
		return creater_head;
	}

	public void setCreater_head(String creater_head) {
		this.creater_head = creater_head;
	}

	public String getOwner_wkid() {
		return owner_wkid;
	}

	public void setOwner_wkid(String owner_wkid) {
		this.owner_wkid = owner_wkid;
	}

	public String getData_id() {
		return data_id;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<String> getInfos() {
		return infos;
	}

	public void setInfos(List<String> infos) {
		this.infos = infos;
	}

	public int getCategary() {
		return categary;
	}

	public void setCategary(int categary) {
		this.categary = categary;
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

}
