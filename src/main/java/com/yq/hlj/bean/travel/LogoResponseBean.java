/*
 * Wraps an Items payload, an int count and a LogoBean list, in a ResponseBean subclass; response
 * stays null until setResponse assigns it.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 行车规范商标广告列表
 */
public class LogoResponseBean extends ResponseBean {
	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Inner class that needs an enclosing LogoResponseBean instance.
	 */
	public class Items {
		public int count;
		public List<LogoBean> item;

		public List<LogoBean> getItem() {
			return item;
		}

		public void setItem(List<LogoBean> item) {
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
