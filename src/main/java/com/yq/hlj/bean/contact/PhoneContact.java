/*
 * Holds one contact that pairs a name and number from the local address book with network profile
 * data (header, wkId, picture URL, name), plus verify, friend and display status ints that callers
 * use to decide how the contact is shown.
 */
package com.yq.hlj.bean.contact;

public class PhoneContact {

	/**
	 * The display codes run from 1 to 5, and displayStatus is meant to hold one of them. Its
	 * starting value of -1 matches none of them, so a contact whose status was never set can be
	 * told apart from every listed state.
	 */
	public static final int DISPLAY_STATUS_ADD = 1;
	public static final int DISPLAY_STATUS_IS_MY_FRIEND = 2;
	public static final int DISPLAY_STATUS_WAITTING_FOR_AGEREED_ADD = 3;
	public static final int DISPLAY_STATUS_INVITE = 4;
	public static final int DISPLAY_STATUS_WAITTING_FOR_AGEREED_INVITE = 5;
	
	private String localName;//本地通讯录中的名字
	private String mobile;//本地通讯录中的电话号码
	/**
	 * 网络通讯录数据
	 * wkId 
	 * pic_url
	 * name 
	 */
	private String header;
	private String wkId;
	private String picUrl;
	private String name;
	/**
	 * Defaults to 1 rather than the int default of 0, so a contact built without calling
	 * setIsVerify reports 1.
	 */
	private int isVerify = 1;//是否验证
	/**
	 * Stays at the int default of 0 until setIsFriend is called.
	 */
	private int isFriend;//是否是我的好友
	private int displayStatus = -1;//显示的状态，初识值为-1
	
	
	public int getIsVerify() {
		return isVerify;
	}
	public void setIsVerify(int isVerify) {
		this.isVerify = isVerify;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getWkId() {
		return wkId;
	}
	public void setWkId(String wkId) {
		this.wkId = wkId;
	}
	public String getLocalName() {
		return localName;
	}
	public void setLocalName(String localName) {
		this.localName = localName;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public int getDisplayStatus() {
		return displayStatus;
	}
	public void setDisplayStatus(int displayStatus) {
		this.displayStatus = displayStatus;
	}

	
	
}
