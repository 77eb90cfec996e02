/*
 * Serializable pairing of an insurer name and a policy id with a double total.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;

public class CompanyAndTotalBean implements Serializable {

	/**
	 * Defaults to 0.0 until setTotal is called; the getter returns it unchanged.
	 */
	private double total;
	private String insurer;
	private String policy_id;

	public String getPolicy_id() {
		return policy_id;
	}

	public void setPolicy_id(String policy_id) {
		this.policy_id = policy_id;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getInsurer() {
		return insurer;
	}

	public void setInsurer(String insurer) {
		this.insurer = insurer;
	}

}
