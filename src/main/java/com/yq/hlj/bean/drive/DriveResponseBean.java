/*
 * Carries a single DriveBean as the response payload of a ResponseBean subclass.
 */
package com.yq.hlj.bean.drive;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class DriveResponseBean extends ResponseBean {

	private DriveBean response;

	public DriveBean getResponse() {
		return response;
	}

	public void setResponse(DriveBean response) {
		this.response = response;
	}

}
