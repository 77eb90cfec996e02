/*
 * Extends ResponseBean with a response payload, FriendItems, holding a count and a list of
 * HXFriend entries.
 */
package com.yq.hlj.bean.userinfos;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.chat.HXFriend;

import java.util.List;

/**
 * 好友
 */
public class AusersBean extends ResponseBean {

	private FriendItems response;

	public FriendItems getResponse() {
		return response;
	}

	public void setResponse(FriendItems response) {
		this.response = response;
	}

	/**
	 * Fields are private and reached only through the accessors; as a non-static inner class it
	 * needs an enclosing AusersBean, and count is not derived from item's size.
	 */
	public class FriendItems {
		private int count;
		private List<HXFriend> item;

		public List<HXFriend> getItem() {
			return item;
		}

		public void setItem(List<HXFriend> item) {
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
