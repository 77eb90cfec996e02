/*
 * Extends ResponseBean with a response payload holding a count and a list of Auser entries, the
 * same shape PersonAuserBean uses.
 */
package com.yq.hlj.bean.userinfos;

import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 针对Auser的返回Bean
 */
public class MyAusersBean extends ResponseBean {

	private FriendItems response;

	public FriendItems getResponse() {
		return response;
	}

	public void setResponse(FriendItems response) {
		this.response = response;
	}

	/**
	 * Non-static inner class, so it needs an enclosing MyAusersBean; count and item are set
	 * separately and nothing keeps them in agreement.
	 */
	public class FriendItems {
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
