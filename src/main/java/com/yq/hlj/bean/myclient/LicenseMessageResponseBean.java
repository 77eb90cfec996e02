/*
 * Carries a DriveLicenseMessageBean payload in response on a ResponseBean subclass; it stays null
 * until setResponse assigns it.
 */
package com.yq.hlj.bean.myclient;

import com.fenvovan.hlj.bean.base.ResponseBean;

/**
 * <p>
 * 客户驾驶证信息
 */
public class LicenseMessageResponseBean extends ResponseBean {

	private DriveLicenseMessageBean response;

	public DriveLicenseMessageBean getResponse() {
		return response;
	}

	public void setResponse(DriveLicenseMessageBean response) {
		this.response = response;
	}
	

}
