/*
 * Puts an IdCardMessageBean payload under response on a ResponseBean subclass; it stays null until
 * setResponse runs.
 */
package com.yq.hlj.bean.myclient;

import com.fenvovan.hlj.bean.base.ResponseBean;

/**
 * <p>
 * 客户身份证信息
 */
public class IdCardMessageResponseBean extends ResponseBean {

	private IdCardMessageBean response;

	public IdCardMessageBean getResponse() {
		return response;
	}

	public void setResponse(IdCardMessageBean response) {
		this.response = response;
	}

}
