/*
 * Standalone holder, not a ResponseBean subclass, declaring its own msg, errorcode and
 * executeTimeMs beside a response payload. With no import, that payload is this package's
 * ClientListResponseBean, a different type from the list subpackage's class of the same name.
 */
package com.yq.hlj.bean.myclient;

/**
 * <p>
 * 客户列表
 */
public class ClientListBean {
	private String msg;
	private String errorcode;
	private int executeTimeMs;
	private ClientListResponseBean response;
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getExecuteTimeMs() {
		return executeTimeMs;
	}
	public void setExecuteTimeMs(int executeTimeMs) {
		this.executeTimeMs = executeTimeMs;
	}
	public ClientListResponseBean getResponse() {
		return response;
	}
	public void setResponse(ClientListResponseBean response) {
		this.response = response;
	}
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	
	
}
