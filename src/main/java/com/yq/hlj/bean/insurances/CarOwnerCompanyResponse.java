/*
 * Carries a list of CarOwnerCompanyItem entries with a count as the response payload of a
 * ResponseBean subclass, through the inner CompanyItems class.
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class CarOwnerCompanyResponse extends ResponseBean {

	private CompanyItems response;

	public CompanyItems getResponse() {
		return response;
	}

	public void setResponse(CompanyItems response) {
		this.response = response;
	}

	/**
	 * A non-static inner class. The count is stored on its own and is not checked against the size
	 * of item.
	 */
	public class CompanyItems {
		private List<CarOwnerCompanyItem> item;
		private int count;

		public List<CarOwnerCompanyItem> getItem() {
			return item;
		}

		public void setItem(List<CarOwnerCompanyItem> item) {
			this.item = item;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

	}
}
