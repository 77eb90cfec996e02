package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 行车规范搜索分列表类
 */
public class SearchCategaryResponseBean extends ResponseBean {
	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Non-static inner class tied to its SearchCategaryResponseBean; count is held apart from item
	 * and not kept equal to item.size().
	 */
	public class Items {
		public int count;
		public List<SearchCategaryBean> item;

		public List<SearchCategaryBean> getItem() {
			return item;
		}

		public void setItem(List<SearchCategaryBean> item) {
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
