/*
 * Extends ResponseBean with a single ClinetVersion payload under response, null until setResponse
 * is called.
 */
package com.yq.hlj.bean.update;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class ClientViewBean  extends ResponseBean {

	private ClinetVersion response;

	public ClinetVersion getResponse() {
		return response;
	}

	public void setResponse(ClinetVersion response) {
		this.response = response;
	}

}
