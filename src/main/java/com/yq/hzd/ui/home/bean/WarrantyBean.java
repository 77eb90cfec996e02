/*
 * Extends ResponseBean with a single WarrantyResponseBean payload, set and read only through the
 * response accessors.
 */
package com.yq.hzd.ui.home.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class WarrantyBean extends ResponseBean {
	private WarrantyResponseBean response;

	public WarrantyResponseBean getResponse() {
		return response;
	}

	public void setResponse(WarrantyResponseBean response) {
		this.response = response;
	}

}
