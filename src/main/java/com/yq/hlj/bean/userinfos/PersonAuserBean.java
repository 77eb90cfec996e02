/*
 * Extends ResponseBean with a response payload of a count and a list of Auser entries, read
 * through getResponse then getItem.
 */
package com.yq.hlj.bean.userinfos;

import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class PersonAuserBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Private fields reached through the accessors; count is stored independently of item, and
	 * construction needs an enclosing PersonAuserBean.
	 */
	public class Items {
		private int count;
		private List<Auser> item;

		public List<Auser> getItem() {
			return item;
		}

		public void setItem(List<Auser> item) {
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
