/*
 * Serializable summary of one insurance entry for a car: its key id, expiry date and insurer, all
 * held as Strings.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;

public class CarListInsuranceBean implements Serializable {

	private String key_id;
	/**
	 * expire_date is a String, so this class does not parse or compare dates.
	 */
	private String expire_date;
	private String insurer;

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public String getInsurer() {
		return insurer;
	}

	public void setInsurer(String insurer) {
		this.insurer = insurer;
	}

}
