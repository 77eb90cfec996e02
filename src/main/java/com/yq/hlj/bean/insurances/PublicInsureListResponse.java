/*
 * Wraps a response whose payload pairs a list of QuotedPriceListBean entries with a count, both
 * read through getResponse().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 保险购买列表
 * 
 */
public class PublicInsureListResponse extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * This has the same shape as the payload in QuotedPriceListResponseBean, but here item and
	 * count are private and can only be reached through the accessors.
	 */
	public class Items {
		private List<QuotedPriceListBean> item;
		private int count;

		public List<QuotedPriceListBean> getItem() {
			return item;
		}

		public void setItem(List<QuotedPriceListBean> item) {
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
