/*
 * Wraps a CommunityItems payload, which pairs a CommunityBean list with an int count, inside a
 * ResponseBean subclass; response stays null until setResponse is called.
 */
package com.yq.hlj.bean.location;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 小区对象
 */
public class CommunityResponseBean extends ResponseBean {

	private CommunityItems response;

	public CommunityItems getResponse() {
		return response;
	}

	public void setResponse(CommunityItems response) {
		this.response = response;
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing CommunityResponseBean.
	 */
	public class CommunityItems {
		private List<CommunityBean> item;
		private int count;

		public List<CommunityBean> getItem() {
			return item;
		}

		public void setItem(List<CommunityBean> item) {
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
