/*
 * Wraps a response whose payload holds a count and a list of CarQuotationItem, read through
 * getResponse() and then getItem() or getCount().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 待报价列表
 * 
 */
public class WaitQuotationResponse extends ResponseBean {

	private WaitQuotationItems response;

	public WaitQuotationItems getResponse() {
		return response;
	}

	public void setResponse(WaitQuotationItems response) {
		this.response = response;
	}

	public class WaitQuotationItems {
		/**
		 * This payload holds CarQuotationItem entries, while QuotationResponseBean holds
		 * WaitQuotationItem. count is not derived from the list, so check both.
		 */
		private int count;
		private List<CarQuotationItem> item;

		public List<CarQuotationItem> getItem() {
			return item;
		}

		public void setItem(List<CarQuotationItem> item) {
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
