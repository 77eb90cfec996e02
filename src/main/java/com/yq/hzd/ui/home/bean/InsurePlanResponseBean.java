/*
 * Wraps a list of AxInsurePlanBean inside ResponseBean: the list sits in a nested Items object
 * held in the response field, so a caller reads it as getResponse().getItem().
 */
package com.yq.hzd.ui.home.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.anxin.AxInsurePlanBean;

import java.util.List;

public class InsurePlanResponseBean extends ResponseBean {
	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}
	/**
	 * Non-static inner class, so an Items object can only be built with an enclosing
	 * InsurePlanResponseBean instance.
	 */
	public class Items
	{
		public List<AxInsurePlanBean> item;

		public List<AxInsurePlanBean> getItem() {
			return item;
		}

		public void setItem(List<AxInsurePlanBean> item) {
			this.item = item;
		}
		
	}
}
