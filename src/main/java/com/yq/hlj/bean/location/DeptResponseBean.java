/*
 * Wraps a DeptItems payload, a DeptBean list plus an int count, inside a ResponseBean subclass;
 * both the payload and its list start as null.
 */
package com.yq.hlj.bean.location;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 位置返回数据
 */
public class DeptResponseBean extends ResponseBean {
	
	private DeptItems response;

	public DeptItems getResponse() {
		return response;
	}

	public void setResponse(DeptItems response) {
		this.response = response;
	}
	
	/**
	 * Inner, not static: creating one requires an enclosing DeptResponseBean instance.
	 */
	public class DeptItems{
		private List<DeptBean> item;
		private int count;
		public List<DeptBean> getItem() {
			return item;
		}
		public void setItem(List<DeptBean> item) {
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
