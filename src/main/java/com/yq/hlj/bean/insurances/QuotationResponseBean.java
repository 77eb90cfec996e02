/*
 * Wraps a response whose payload holds a count and a list of WaitQuotationItem, read through
 * getResponse() and then getItem() or getCount().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 报价列表
 * 
 */
public class QuotationResponseBean extends ResponseBean {

	private QuotationItems response;

	public QuotationItems getResponse() {
		return response;
	}

	public void setResponse(QuotationItems response) {
		this.response = response;
	}

	public class QuotationItems {
		/**
		 * count defaults to 0 and is set independently of item, so a zero count does not mean the
		 * list is empty or null.
		 */
		private int count;
		private List<WaitQuotationItem> item;

		public List<WaitQuotationItem> getItem() {
			return item;
		}

		public void setItem(List<WaitQuotationItem> item) {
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
