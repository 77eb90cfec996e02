/*
 * Response wrapper that adds a GroupResponseBean payload under "response" to the shared
 * ResponseBean fields.
 */
package com.yq.hlj.ui.msg.bean.group;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class GorupBean  extends ResponseBean {

	private GroupResponseBean response;

	public GroupResponseBean getResponse() {
		return response;
	}

	public void setResponse(GroupResponseBean response) {
		this.response = response;
	}
}
