/*
 * Serializable record of one offered policy: the agent's id, name and head image, a policy key and
 * id, two dates as longs, image file entries, a payment order, a check flag, a float total, the
 * insurer and a remark. Each accessor stores or returns its field unchanged.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;
import java.util.List;

public class InsureHasOfferBean implements Serializable {

	private String agent_id;
	private String agent_name;
	private String agent_head;
	private String policyKey;
	private String id;//保单id
	/**
	 * insuredDate and effectiveDate are longs that default to 0; no unit or format is applied in
	 * this class.
	 */
	private long insuredDate;
	private long effectiveDate;
	/**
	 * Has no initializer, so getFiles returns null until setFiles is called.
	 */
	private List<InsurePicFilesBean> files;
	private String paymentOrder;
	/**
	 * Explicitly initialised to 0, the same as the int default. Because it is an int, values other
	 * than 0 and 1 are accepted too.
	 */
	private int isCheck = 0;
	/**
	 * A float defaulting to 0.0f, unlike the double total in CompanyAndTotalBean, so copying
	 * between the two needs a conversion.
	 */
	private float total;
	private String insurer;
	private String remark;

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getAgent_name() {
		return agent_name;
	}

	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}

	public String getAgent_head() {
		return agent_head;
	}

	public void setAgent_head(String agent_head) {
		this.agent_head = agent_head;
	}


	public String getPolicyKey() {
		return policyKey;
	}

	public void setPolicyKey(String policyKey) {
		this.policyKey = policyKey;
	}


	public long getInsuredDate() {
		return insuredDate;
	}

	public void setInsuredDate(long insuredDate) {
		this.insuredDate = insuredDate;
	}


	public long getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public List<InsurePicFilesBean> getFiles() {
		return files;
	}

	public void setFiles(List<InsurePicFilesBean> files) {
		this.files = files;
	}

	public String getPaymentOrder() {
		return paymentOrder;
	}

	public void setPaymentOrder(String paymentOrder) {
		this.paymentOrder = paymentOrder;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public String getInsurer() {
		return insurer;
	}

	public void setInsurer(String insurer) {
		this.insurer = insurer;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
