/*
 * Holds one policy detail record as a Serializable bean. It carries identifiers for the record,
 * insurer, project, address and user, several timestamps, a status code and a total amount. It
 * also has a remark, a payment reference and the list of InsurePlanBean plans the record covers.
 * Every member is a plain getter or setter with no derived values, so keeping total consistent
 * with the plans is up to whoever fills the bean.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;
import java.util.List;

/**
 * 保单详情
 * 
 */
public class PolicyDetailItemBean implements Serializable {

	private String addressId;
	/**
	 * The order, effective and entry dates are int, while insuredDate and time are long. An int
	 * tops out at 2147483647, which is below any current millisecond timestamp, so the two groups
	 * cannot hold the same range of values.
	 */
	private int decideOrderDate;// 下单时间
	private int effectiveDate;// 生效时间
	private int entryPolicyDate;// 投保时间
	private String id;
	private String idNumber;
	private long insuredDate;
	private String insurer;
	private String insurerId;
	private String paymentOrder;// 交易流水
	private String projectId;
	private String remark;
	/**
	 * list defaults to null, not to an empty list, so check it before iterating.
	 */
	private List<InsurePlanBean> list;
	/**
	 * status is a bare int that defaults to 0 when unset, and no constants here define what its
	 * values mean.
	 */
	private int status;
	/**
	 * total is a float, so amounts with cents may not be stored exactly. For example, 0.1f is not
	 * exactly 0.1.
	 */
	private float total;
	private String wkId;// 用户ID
	/**
	 * time is a long like insuredDate and is set independently of every other date field.
	 */
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public int getDecideOrderDate() {
		return decideOrderDate;
	}

	public void setDecideOrderDate(int decideOrderDate) {
		this.decideOrderDate = decideOrderDate;
	}

	public int getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(int effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public int getEntryPolicyDate() {
		return entryPolicyDate;
	}

	public void setEntryPolicyDate(int entryPolicyDate) {
		this.entryPolicyDate = entryPolicyDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public long getInsuredDate() {
		return insuredDate;
	}

	public void setInsuredDate(long insuredDate) {
		this.insuredDate = insuredDate;
	}

	public String getInsurer() {
		return insurer;
	}

	public void setInsurer(String insurer) {
		this.insurer = insurer;
	}

	public String getInsurerId() {
		return insurerId;
	}

	public void setInsurerId(String insurerId) {
		this.insurerId = insurerId;
	}

	public List<InsurePlanBean> getList() {
		return list;
	}

	public void setList(List<InsurePlanBean> list) {
		this.list = list;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPaymentOrder() {
		return paymentOrder;
	}

	public void setPaymentOrder(String paymentOrder) {
		this.paymentOrder = paymentOrder;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public String getWkId() {
		return wkId;
	}

	public void setWkId(String wkId) {
		this.wkId = wkId;
	}

}
