/*
 * Response envelope that adds a GoupListBean payload, named response, to the common ResponseBean
 * fields; also Serializable.
 */
package com.yq.hlj.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;

public class GoupResponseListBean extends ResponseBean implements Serializable{

	private GoupListBean response;

	public GoupListBean getResponse() {
		return response;
	}

	public void setResponse(GoupListBean response) {
		this.response = response;
	}

}
