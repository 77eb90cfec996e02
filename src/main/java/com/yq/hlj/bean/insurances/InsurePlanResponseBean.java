/*
 * Carries a response whose payload keeps InsurePlanBean entries in three separate lists: common,
 * economic and luxury. Each list is set and read on its own, and nothing here merges the lists or
 * checks that any of them is non-null.
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class InsurePlanResponseBean extends ResponseBean {

	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	public class Items {
		/**
		 * The three lists are public as well as having accessors, so code can read or replace them
		 * directly without going through the setters.
		 */
		public List<InsurePlanBean> common;
		public List<InsurePlanBean> economic;
		public List<InsurePlanBean> luxury;

		public List<InsurePlanBean> getEconomic() {
			return economic;
		}

		public void setEconomic(List<InsurePlanBean> economic) {
			this.economic = economic;
		}

		public List<InsurePlanBean> getCommon() {
			return common;
		}

		public void setCommon(List<InsurePlanBean> common) {
			this.common = common;
		}

		public List<InsurePlanBean> getLuxury() {
			return luxury;
		}

		public void setLuxury(List<InsurePlanBean> luxury) {
			this.luxury = luxury;
		}

	}
}
