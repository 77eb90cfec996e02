/*
 * Response wrapper that adds a FriendResponBean payload under "response" to the shared
 * ResponseBean fields.
 */
package com.yq.hlj.ui.msg.bean.friend;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class FriendsBean extends ResponseBean {

	private FriendResponBean response;

	public FriendResponBean getResponse() {
		return response;
	}

	public void setResponse(FriendResponBean response) {
		this.response = response;
	}
}
