/*
 * Holds a RegionProvinceCityBean list on a ResponseBean subclass, starting as an empty list rather
 * than null.
 */
package com.yq.hlj.bean.location;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 省市信息回复数据
 */
public class RegionProvinceCityResponseBean extends ResponseBean {

	/**
	 * Package-private, so same-package code can bypass getData and setData.
	 */
	List<RegionProvinceCityBean> data = new ArrayList<RegionProvinceCityBean>();

	public List<RegionProvinceCityBean> getData() {
		return data;
	}

	public void setData(List<RegionProvinceCityBean> data) {
		this.data = data;
	}

}
