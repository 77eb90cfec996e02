/*
 * Wraps a BgItem payload holding a UChatBg list in a ResponseBean subclass; unlike most sibling
 * wrappers, the count travels as a String.
 */
package com.yq.hlj.bean.response;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.hx.chatuidemo.activity.bg.UChatBg;

import java.util.List;

public class BgResponseBean extends ResponseBean{
   private BgItem response;

	public BgItem getResponse() {
		return response;
	}

	public void setResponse(BgItem response) {
		this.response = response;
	}
	
	public class BgItem{
		/**
		 * Stored as text, not an int: callers that need a number must parse it and handle null.
		 */
		private String count;
		private List<UChatBg> item;
		public List<UChatBg> getItem() {
			return item;
		}
		public void setItem(List<UChatBg> item) {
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
