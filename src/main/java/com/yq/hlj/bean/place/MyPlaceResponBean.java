/*
 * Wraps a MyPlaceItems payload, a MyPlaceItemBean list plus an int count, in a ResponseBean
 * subclass; response stays null until it is set.
 */
package com.yq.hlj.bean.place;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 地址返回数据
 */
public class MyPlaceResponBean extends ResponseBean {

	private MyPlaceItems response;

	public MyPlaceItems getResponse() {
		return response;
	}

	public void setResponse(MyPlaceItems response) {
		this.response = response;
	}

	public class MyPlaceItems {
		/**
		 * The fields are public, so callers may skip the accessors; both routes read and write the
		 * same storage.
		 */
		public List<MyPlaceItemBean> item;
		public int count;

		public List<MyPlaceItemBean> getItem() {
			return item;
		}

		public void setItem(List<MyPlaceItemBean> item) {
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
