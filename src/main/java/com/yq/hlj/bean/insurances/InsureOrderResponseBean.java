/*
 * Holds a response whose payload wraps a list of InsureOrderBean, so callers reach the orders
 * through getResponse() and then getItem(); either step returns null until it has been set.
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 保险订单列表
 * 
 */
public class InsureOrderResponseBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Items is a non-static inner class, so each instance is tied to an enclosing response object.
	 */
	public class Items {
		private List<InsureOrderBean> item;

		public List<InsureOrderBean> getItem() {
			return item;
		}

		public void setItem(List<InsureOrderBean> item) {
			this.item = item;
		}
	}
}
