/*
 * Extends ResponseBean with a response payload of a count and a list of TypeBean entries, read
 * through getResponse then getItem.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class TypeResponseBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Non-static inner class needing an enclosing TypeResponseBean; count and item are set
	 * independently, so they can disagree.
	 */
	public class Items {
		public int count;
		public List<TypeBean> item;

		public List<TypeBean> getItem() {
			return item;
		}

		public void setItem(List<TypeBean> item) {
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
