/*
 * Response bean for a profile query: extends ResponseBean with a "response" holding a count and a
 * list of MyInfoItemsBean entries.
 */
package com.yq.hlj.http.myinfo;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class MyInfoResponseBean extends ResponseBean{
	private MyInfoItems response;
	
	public MyInfoItems getResponse() {
		return response;
	}

	public void setResponse(MyInfoItems response) {
		this.response = response;
	}

	public class MyInfoItems{
		/**
		 * Kept as a String, not a number, so callers must parse it themselves.
		 */
		private String count;
		private List<MyInfoItemsBean> item;
		
		public List<MyInfoItemsBean> getItem() {
			return item;
		}

		public void setItem(List<MyInfoItemsBean> item) {
			this.item = item;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}
}
