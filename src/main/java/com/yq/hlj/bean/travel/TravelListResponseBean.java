/*
 * Extends ResponseBean with a response payload of a count and a list of TravelBean entries, read
 * through getResponse and then getItem.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class TravelListResponseBean  extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Non-static inner class, so each Items needs an enclosing TravelListResponseBean; count is
	 * stored apart from item and never derived from its size.
	 */
	public class Items {
		public int count;
		public List<TravelBean> item;

		public List<TravelBean> getItem() {
			return item;
		}

		public void setItem(List<TravelBean> item) {
			this.item = item;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

	}

}
