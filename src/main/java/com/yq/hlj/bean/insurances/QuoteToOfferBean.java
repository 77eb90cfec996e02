/*
 * Serializable bean carrying one quote: the insurances as a single String, the insurer id, a
 * payment reference, a float total and a remark. Each value has a plain getter and setter.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;

/**
 * 车险报价
 * 
 * 
 */
public class QuoteToOfferBean implements Serializable {

	/**
	 * insurances is a single String, not a list, so the caller must encode and decode any
	 * structure inside it.
	 */
	private String insurances;
	private String insurerId;// 公司ID
	private String paymentOrder;// 交易流水号
	/**
	 * Being a float, total defaults to 0.0 when unset and may not hold cent amounts exactly.
	 */
	private float total;// 总金额
	private String remark;// 备注

	public String getInsurances() {
		return insurances;
	}

	public void setInsurances(String insurances) {
		this.insurances = insurances;
	}

	public String getPaymentOrder() {
		return paymentOrder;
	}

	public void setPaymentOrder(String paymentOrder) {
		this.paymentOrder = paymentOrder;
	}

	public String getInsurerId() {
		return insurerId;
	}

	public void setInsurerId(String insurerId) {
		this.insurerId = insurerId;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
