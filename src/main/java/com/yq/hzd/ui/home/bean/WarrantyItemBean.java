/*
 * Plain data holder for one order's fields: order id, plate, mobile, owner, the JQ and SY begin
 * and end times, and a settlement flag with its time and failure text. It has no logic. Each
 * getter and setter only reads or writes one private field.
 */
package com.yq.hzd.ui.home.bean;

/**
 * @description 保单列表的Item Bean
 */
public class WarrantyItemBean {
	private String orderId;
	private String cPlateNo;
	private String mobile;
	/**
	 * All four begin and end times are kept as raw Strings; nothing here parses or checks their
	 * format, so any ordering or date arithmetic must be done by the caller.
	 */
	private String tInsrncBgnTmForJQ;
	private String tInsrncBgnTmForSY;
	private String tInsrncEndTmForJQ;
	private String tInsrncEndTmForSY;
	private String cOwnerNme;
	/**
	 * Stored as an int, not a boolean; it is 0 until setIsSettlement is called, so an unset item
	 * reads the same as one explicitly set to 0.
	 */
	private int isSettlement;
	private String settlementTime;
	private String failureWhy;

	public int getIsSettlement() {
		return isSettlement;
	}

	public void setIsSettlement(int isSettlement) {
		this.isSettlement = isSettlement;
	}

	public String getSettlementTime() {
		return settlementTime;
	}

	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}

	public String getFailureWhy() {
		return failureWhy;
	}

	public void setFailureWhy(String failureWhy) {
		this.failureWhy = failureWhy;
	}

	/**
	 * Accessor names append the field name unchanged after get or set, so cOwnerNme gives
	 * getcOwnerNme and tInsrncEndTmForSY gives gettInsrncEndTmForSY. Renaming a field without
	 * renaming its pair breaks that match.
	 */
	public String getcOwnerNme() {
		return cOwnerNme;
	}

	public void setcOwnerNme(String cOwnerNme) {
		this.cOwnerNme = cOwnerNme;
	}

	public String gettInsrncEndTmForSY() {
		return tInsrncEndTmForSY;
	}

	public void settInsrncEndTmForSY(String tInsrncEndTmForSY) {
		this.tInsrncEndTmForSY = tInsrncEndTmForSY;
	}

	public String gettInsrncEndTmForJQ() {
		return tInsrncEndTmForJQ;
	}

	public void settInsrncEndTmForJQ(String tInsrncEndTmForJQ) {
		this.tInsrncEndTmForJQ = tInsrncEndTmForJQ;
	}

	public String gettInsrncBgnTmForSY() {
		return tInsrncBgnTmForSY;
	}

	public void settInsrncBgnTmForSY(String tInsrncBgnTmForSY) {
		this.tInsrncBgnTmForSY = tInsrncBgnTmForSY;
	}

	public String gettInsrncBgnTmForJQ() {
		return tInsrncBgnTmForJQ;
	}

	public void settInsrncBgnTmForJQ(String tInsrncBgnTmForJQ) {
		this.tInsrncBgnTmForJQ = tInsrncBgnTmForJQ;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getcPlateNo() {
		return cPlateNo;
	}

	public void setcPlateNo(String cPlateNo) {
		this.cPlateNo = cPlateNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
