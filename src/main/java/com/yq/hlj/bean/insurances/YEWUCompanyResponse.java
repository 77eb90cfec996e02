/*
 * Wraps a response whose payload holds a count and a list of YEWUCompanyItem, read through
 * getResponse() and then getItem() or getCount().
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 业务员所在投保公司列表
 * 
 */
public class YEWUCompanyResponse extends ResponseBean {

	private YEWUCompanyItems response;

	public YEWUCompanyItems getResponse() {
		return response;
	}

	public void setResponse(YEWUCompanyItems response) {
		this.response = response;
	}

	public class YEWUCompanyItems {
		/**
		 * count defaults to 0 and is set apart from item, so it can disagree with the list's
		 * actual size.
		 */
		private int count;
		private List<YEWUCompanyItem> item;

		public List<YEWUCompanyItem> getItem() {
			return item;
		}

		public void setItem(List<YEWUCompanyItem> item) {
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
