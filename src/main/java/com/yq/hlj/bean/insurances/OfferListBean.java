/*
 * Serializable holder for one list of OfferInsuranceBean, with a plain getter and setter and no
 * other logic.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;
import java.util.List;

/**
 * 保险报价列表
 * 
 * 
 */
public class OfferListBean implements Serializable {

	/**
	 * Serializing this bean also requires the list and its elements to be serializable.
	 */
	private List<OfferInsuranceBean> list;

	public List<OfferInsuranceBean> getList() {
		return list;
	}

	public void setList(List<OfferInsuranceBean> list) {
		this.list = list;
	}

	

}
