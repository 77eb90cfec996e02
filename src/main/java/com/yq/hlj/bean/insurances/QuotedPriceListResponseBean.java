/*
 * Wraps a response whose payload pairs a list of QuotedPriceListBean entries with a count, read
 * through getResponse().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 空闲报价列表
 * 
 */
public class QuotedPriceListResponseBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	public class Items {
		/**
		 * item and count are public, so code can change them directly without the setters. The
		 * accessors add nothing beyond plain reads and writes.
		 */
		public  List<QuotedPriceListBean> item;
		public int count;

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
