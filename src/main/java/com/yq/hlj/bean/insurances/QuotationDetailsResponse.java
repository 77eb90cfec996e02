/*
 * Holds a list of QuotationDetailsItem under a field named Insurance. Unlike the response
 * wrappers, it does not extend ResponseBean.
 */
package com.yq.hlj.bean.insurances;

import java.util.List;

/**
 * 车险报价接口   保险信息
 * */
public class QuotationDetailsResponse {
	
	/**
	 * The field name starts with a capital letter, while its accessors are getInsurance and
	 * setInsurance.
	 */
	private List<QuotationDetailsItem> Insurance;

	public List<QuotationDetailsItem> getInsurance() {
		return Insurance;
	}

	public void setInsurance(List<QuotationDetailsItem> insurance) {
		Insurance = insurance;
	}

}
