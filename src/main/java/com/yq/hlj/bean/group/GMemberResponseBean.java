/*
 * Carries GMember entries as the response payload of a ResponseBean subclass, wrapped in the inner
 * items class together with a count.
 */
package com.yq.hlj.bean.group;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.GMember;

import java.util.List;

public class GMemberResponseBean extends ResponseBean {
	private items response;

	public items getResponse() {
		return response;
	}

	public void setResponse(items response) {
		this.response = response;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing GMemberResponseBean. The
	 * count is stored on its own and is not derived from the list's size.
	 */
	public class items {
		private List<GMember> item;
		private int count;
		public List<GMember> getItem() {
			return item;
		}
		public void setItem(List<GMember> item) {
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
