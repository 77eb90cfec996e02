/*
 * Wraps a response whose payload pairs a list of PolicyDetailItemBean records with a count, both
 * read through getResponse().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 保险购买列表
 * 
 */
public class PolicyDetailResponseBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	public class Items {
		private List<PolicyDetailItemBean> item;
		/**
		 * count is stored separately from item, and nothing ties it to item.size(), so the two
		 * values can differ. An unset count reads as 0 even when item has entries.
		 */
		private int count;

		public List<PolicyDetailItemBean> getItem() {
			return item;
		}

		public void setItem(List<PolicyDetailItemBean> item) {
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
