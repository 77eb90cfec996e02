/*
 * Wraps a response whose payload is one list of NoCarInsureBean, reached through getResponse() and
 * then getItem().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 获取非车险产品
 * 
 * 
 */

public class NoCarInsureResponseBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	public class Items {
		private List<NoCarInsureBean> item;

		public List<NoCarInsureBean> getItem() {
			return item;
		}

		/**
		 * The setter stores the caller's list reference, so later changes the caller makes to that
		 * list show up here.
		 */
		public void setItem(List<NoCarInsureBean> item) {
			this.item = item;
		}
	}
}
