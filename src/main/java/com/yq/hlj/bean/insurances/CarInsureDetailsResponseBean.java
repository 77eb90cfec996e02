/*
 * Carries the details of one car insurance request as the response payload of a ResponseBean
 * subclass, through the inner Response class. Response groups the chosen plans, expected insurers,
 * car data, receiver and courier details, a status list and the offered policies, each reachable
 * both as a public field and through its accessor.
 */
package com.yq.hlj.bean.insurances;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.anxin.CarResultListBean;
import com.yq.hlj.bean.courier.CourierMsgItemBean;

import java.util.List;

public class CarInsureDetailsResponseBean extends ResponseBean {

	private Response response;

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing CarInsureDetailsResponseBean.
	 * Its fields are public and also have getters and setters, so callers may read or write either
	 * way with the same effect.
	 */
	public class Response {
		public List<InsurePlanBean> insurance;
		/**
		 * expect_insurer keeps snake_case, and its accessors follow it as getExpect_insurer and
		 * setExpect_insurer.
		 */
		public List<HasChooseCompanyBean> expect_insurer;
		public CarResultListBean carInfos;
		public String keyId;
		public String courierCode;
		/**
		 * Receiver name, phone and address are separate Strings, kept apart from the mobile field
		 * below.
		 */
		public String receiver_name;
		public String receiver_tel;
		public String receiver_addr;
		public String mobile;
		/**
		 * courierData is a single CourierMsgItemBean, while courierCode is held separately as its
		 * own String.
		 */
		public CourierMsgItemBean courierData;

		/**
		 * status and policys have no initializer, so their getters return null until the matching
		 * setter is called or the public field is assigned.
		 */
		public List<InsureStatusBean> status;
		public List<InsureHasOfferBean> policys;

		public CourierMsgItemBean getCourierData() {
			return courierData;
		}

		public void setCourierData(CourierMsgItemBean courierData) {
			this.courierData = courierData;
		}

		public List<HasChooseCompanyBean> getExpect_insurer() {
			return expect_insurer;
		}

		public void setExpect_insurer(List<HasChooseCompanyBean> expect_insurer) {
			this.expect_insurer = expect_insurer;
		}


		public String getCourierCode() {
			return courierCode;
		}

		public void setCourierCode(String courierCode) {
			this.courierCode = courierCode;
		}

		public String getReceiver_name() {
			return receiver_name;
		}

		public void setReceiver_name(String receiver_name) {
			this.receiver_name = receiver_name;
		}

		public String getReceiver_tel() {
			return receiver_tel;
		}

		public void setReceiver_tel(String receiver_tel) {
			this.receiver_tel = receiver_tel;
		}

		public String getReceiver_addr() {
			return receiver_addr;
		}

		public void setReceiver_addr(String receiver_addr) {
			this.receiver_addr = receiver_addr;
		}

		public String getMobile() {
			return mobile;
		}


		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getKeyId() {
			return keyId;
		}

		public void setKeyId(String keyId) {
			this.keyId = keyId;
		}

		public CarResultListBean getCarInfos() {
			return carInfos;
		}

		public void setCarInfos(CarResultListBean carInfos) {
			this.carInfos = carInfos;
		}

		public List<InsurePlanBean> getInsurance() {
			return insurance;
		}

		public void setInsurance(List<InsurePlanBean> insurance) {
			this.insurance = insurance;
		}

		public List<InsureHasOfferBean> getPolicys() {
			return policys;
		}

		public void setPolicys(List<InsureHasOfferBean> policys) {
			this.policys = policys;
		}

		public List<InsureStatusBean> getStatus() {
			return status;
		}

		public void setStatus(List<InsureStatusBean> status) {
			this.status = status;
		}

	}

}
