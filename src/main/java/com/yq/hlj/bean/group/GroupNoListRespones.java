/*
 * Carries exactly one UGroup, not a list, as the response payload of a ResponseBean subclass.
 */
package com.yq.hlj.bean.group;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.UGroup;

public class GroupNoListRespones extends ResponseBean {
	private UGroup response;

	public UGroup getResponse() {
		return response;
	}

	public void setResponse(UGroup response) {
		this.response = response;
	}
	
}
