/*
 * ResponseBean subclass with a ClientListResponseBean payload from this list package; it shares
 * its simple name with the myclient ClientListBean.
 */
package com.yq.hlj.bean.myclient.list;

import com.fenvovan.hlj.bean.base.ResponseBean;

/**
 * <p>
 * 客户数据对象
 */
public class ClientListBean extends ResponseBean{
	private ClientListResponseBean response;

	public ClientListResponseBean getResponse() {
		return response;
	}

	public void setResponse(ClientListResponseBean response) {
		this.response = response;
	}

}
