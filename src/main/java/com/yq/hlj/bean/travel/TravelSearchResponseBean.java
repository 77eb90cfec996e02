/*
 * Extends HistoryAndHotResponseBean with a response payload of a count and a list of
 * HistorySearchBean entries.
 */
package com.yq.hlj.bean.travel;

import java.util.List;

public class TravelSearchResponseBean extends HistoryAndHotResponseBean {
	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	/**
	 * Non-static inner class bound to an enclosing instance; count is set apart from item and is
	 * not checked against its size.
	 */
	public class Items {
		public int count;
		public List<HistorySearchBean> item;

		public List<HistorySearchBean> getItem() {
			return item;
		}

		public void setItem(List<HistorySearchBean> item) {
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
