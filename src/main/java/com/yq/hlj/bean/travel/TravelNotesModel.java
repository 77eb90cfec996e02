/*
 * Holds travel notes data: top-level msg, errorcode and executeTimeMs strings, a banners list, and
 * a Response that carries a count and an ArrayList of Item entries. Banners and Response.item
 * share the Item type, so the same accessors serve both lists. NewsItem describes a similar entry
 * with private fields and an int id, but no field of this class refers to it. All three nested
 * types are non-static inner classes, so creating one needs an enclosing TravelNotesModel
 * instance. Every field starts null or zero until a setter or a direct field write fills it.
 */
package com.yq.hlj.bean.travel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 旅游
 * 
 * 
 */
public class TravelNotesModel implements Serializable {
	/**
	 * Same Item type as Response.item; null until setBanners is called, so readers must check
	 * before iterating.
	 */
	private List<Item> banners;
	private String msg;
	/**
	 * Kept as a String, so any arithmetic on the time needs parsing first; nothing here checks
	 * that it holds digits.
	 */
	private String executeTimeMs;
	private String errorcode;

	/**
	 * Wraps the count and the main item list; null until setResponse is called.
	 */
	private Response response;

	public List<Item> getBanners() {
		return banners;
	}

	public void setBanners(List<Item> banners) {
		this.banners = banners;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getExecuteTimeMs() {
		return executeTimeMs;
	}

	public void setExecuteTimeMs(String executeTimeMs) {
		this.executeTimeMs = executeTimeMs;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * Public fields plus matching getters and setters, so writing item.praise directly and calling
	 * setPraise have the same effect; no setter validates or transforms its value.
	 */
	public class Item {
		public String id;
		public String creater_head;
		public String title;
		public String thumbnail;
		/**
		 * A plain String with no date parsing here, so its format is whatever was stored.
		 */
		public String createtime;
		public String from_where;
		public String creater;
		public String creater_cn;
		public String data_id;
		public int review_count;
		public int browse_count;
		/**
		 * Spelling kept as is, since the getter and setter names follow it.
		 */
		public int categary;
		/**
		 * is_banner, is_draft and has_praised are plain ints; nothing here limits them to 0 or 1.
		 */
		public int is_banner;
		public int praise;
		public int comment_count;
		public int is_draft;
		public int has_praised;
		/**
		 * May be null when never set; getInfos returns the stored list itself, not a copy.
		 */
		public List<String> infos;

		/**
		 * Private, unlike the other fields, and starts at 0; only setRandom changes it.
		 */
		private int random = 0;

		public String getData_id() {
			return data_id;
		}

		public void setData_id(String data_id) {
			this.data_id = data_id;
		}

		public int getComment_count() {
			return comment_count;
		}

		public void setComment_count(int comment_count) {
			this.comment_count = comment_count;
		}

		public int getRandom() {
			return random;
		}

		public void setRandom(int random) {
			this.random = random;
		}

		public int getIs_banner() {
			return is_banner;
		}

		public void setIs_banner(int is_banner) {
			this.is_banner = is_banner;
		}

		public int getCategary() {
			return categary;
		}

		public void setCategary(int categary) {
			this.categary = categary;
		}

		public List<String> getInfos() {
			return infos;
		}

		public void setInfos(List<String> infos) {
			this.infos = infos;
		}

		public int getIs_draft() {
			return is_draft;
		}

		public void setIs_draft(int is_draft) {
			this.is_draft = is_draft;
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

		public String getFrom_where() {
			return from_where;
		}

		public void setFrom_where(String from_where) {
			this.from_where = from_where;
		}

		public String getCreater_head() {
			return creater_head;
		}

		public void setCreater_head(String creater_head) {
			this.creater_head = creater_head;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getCreater_cn() {
			return creater_cn;
		}

		public void setCreater_cn(String creater_cn) {
			this.creater_cn = creater_cn;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

	}

	/**
	 * Every field is private, so access goes only through the accessors; id is an int here, while
	 * Item.id is a String, and the list is named info, not infos.
	 */
	public class NewsItem {
		private String data_id;

		private String creater;
		private String creater_cn;
		private String thumbnail;
		private String title;
		/**
		 * Exists only on NewsItem; Item has no counterpart.
		 */
		private String owner_wkid;
		private List<String> info;
		private int id;
		private String creater_head;
		private int categary;
		private int review_count;
		private int browse_count;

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

		public List<String> getInfo() {
			return info;
		}

		public void setInfo(List<String> info) {
			this.info = info;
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

	/**
	 * count is a String while item is a list, and neither is computed from the other: a count of
	 * "10" alongside three items can be stored without complaint.
	 */
	public class Response {
		public String count;
		public ArrayList<Item> item;

		/**
		 * Returns the stored ArrayList reference, so a caller that adds or removes entries changes
		 * this Response.
		 */
		public ArrayList<Item> getItem() {
			return item;
		}

		public void setItem(ArrayList<Item> item) {
			this.item = item;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

	}
}
