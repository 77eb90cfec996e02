/*
 * Extends ResponseBean with a response payload that holds a single showname string.
 */
package com.yq.hlj.bean.userinfos;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class GroupMemberBean extends ResponseBean {

	private FriendItems response;

	public FriendItems getResponse() {
		return response;
	}

	public void setResponse(FriendItems response) {
		this.response = response;
	}

	public class FriendItems {
		private String showname;

		public String getShowname() {
			return showname;
		}

		/**
		 * The parameter named item is what gets stored as showname; no check for null or empty.
		 */
		public void setShowname(String item) {
			this.showname = item;
		}

	}

}
