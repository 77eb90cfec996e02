/*
 * Carries a list of UGroup entries with a separate count as the response payload of a ResponseBean
 * subclass, through the inner Item class.
 */
package com.yq.hlj.bean.group;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.UGroup;

import java.util.List;

public class GroupResponseBean extends ResponseBean {

	private Item response;

	public Item getResponse() {
		return response;
	}

	public void setResponse(Item response) {
		this.response = response;
	}

	/**
	 * A non-static inner class bound to an enclosing instance. The count is set on its own, and
	 * nothing here keeps it equal to the size of item.
	 */
	public class Item {
		private List<UGroup> item;
		private int count;

		public List<UGroup> getItem() {
			return item;
		}

		public void setItem(List<UGroup> item) {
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
