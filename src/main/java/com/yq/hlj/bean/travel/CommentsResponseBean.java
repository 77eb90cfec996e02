/*
 * Wraps an Items payload, an int count and a CommentsListBean list, in a ResponseBean subclass.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 行车规范回复返回参数
 */
public class CommentsResponseBean extends ResponseBean {
	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	public class Items {
		/**
		 * Public, and set separately from item, so it need not match item's size.
		 */
		public int count;
		public List<CommentsListBean> item;

		public List<CommentsListBean> getItem() {
			return item;
		}

		public void setItem(List<CommentsListBean> item) {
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
