/*
 * Serializable holder for one policy row: identifiers, display names, commission rates and state
 * codes, each reachable through a plain getter and setter pair. The four name getters return an
 * empty string instead of null; every other getter returns the stored value unchanged. The class
 * keeps no link between fields, so each must be set on its own.
 */
package com.yq.hzd.ui.policy.bean;

import java.io.Serializable;

public class PolicyListBean implements Serializable{
	
	private int id;
	private String categoryName;
	private String goodsName;
	private String policyName;
	private String areaName;
	/**
	 * Int code whose values are not defined in this class; stored and returned unchanged.
	 */
	private int jqOrSy;// 交强险 or 商业险
	private double commissionRate4Sy;      //商业险佣金费率
	private double   commissionRate4Jq;    //交强险佣金费率
	/**
	 * String forms of the two rates, kept apart from the double fields; setting one form never
	 * updates the other.
	 */
	private String pCommissionRate4Sy,pCommissionRate4Jq;
	private int state;
	private int isExecute;                //保单执行情况
	
	public String getpCommissionRate4Jq() {
		return pCommissionRate4Jq;
	}
	public void setpCommissionRate4Jq(String pCommissionRate4Jq) {
		this.pCommissionRate4Jq = pCommissionRate4Jq;
	}
	public String getpCommissionRate4Sy() {
		return pCommissionRate4Sy;
	}
	public void setpCommissionRate4Sy(String pCommissionRate4Sy) {
		this.pCommissionRate4Sy = pCommissionRate4Sy;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCategoryName() {
		// Null becomes "", so callers can use the text directly; getPolicyName, getAreaName and
		// getGoodsName behave the same way.
		return categoryName==null?"":categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public double getCommissionRate4Sy() {
		return commissionRate4Sy;
	}
	public void setCommissionRate4Sy(double commissionRate4Sy) {
		this.commissionRate4Sy = commissionRate4Sy;
	}
	public String getPolicyName() {
		return policyName==null?"":policyName;
	}
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
	public String getAreaName() {
		return areaName==null?"":areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public int getJqOrSy() {
		return jqOrSy;
	}
	public void setJqOrSy(int jqOrSy) {
		this.jqOrSy = jqOrSy;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	public int getIsExecute() {
		return isExecute;
	}
	public void setIsExecute(int isExecute) {
		this.isExecute = isExecute;
	}
	public double getCommissionRate4Jq() {
		return commissionRate4Jq;
	}
	public void setCommissionRate4Jq(double commissionRate4Jq) {
		this.commissionRate4Jq = commissionRate4Jq;
	}
	public String getGoodsName() {
		return goodsName==null?"":goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	
}
