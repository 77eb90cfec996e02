/*
 * Gathers the fields of an order submission in one Serializable bean. These are the vehicle
 * identification (owner, plate, engine and chassis numbers), the delivery contact (name, mobile,
 * address), a payment reference with its fee, a policy id and a list of OrderPicBean files. Each
 * field is a plain property with a getter and setter. Nothing here validates the fields or links
 * them, so the caller must fill every value it needs before the bean is used.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;
import java.util.List;

/**
 * 下单
 * 
 * 
 */
public class OrderSendBean implements Serializable {

	/**
	 * The accessor names repeat the fields' underscore spelling, such as getKey_id. Renaming a
	 * field therefore means renaming its getter and setter as well, to keep them paired.
	 */
	private String key_id;
	private String insurer_cn;
	private String car_owner;
	private String license_plate;
	private String engine_number;
	private String chassis_number;
	private String order_receive_name;
	private String order_receive_mobile;
	private String order_receive_addr;
	private String trade_order_number;
	/**
	 * total_fee is kept as a String, not a number, so the caller must parse it before any
	 * arithmetic. A null or non-numeric value passes through unchecked.
	 */
	private String total_fee;
	private String policy_id;
	/**
	 * files holds the exact list reference passed to setFiles, so later changes the caller makes
	 * to that list are seen here too.
	 */
	private List<OrderPicBean> files;

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getInsurer_cn() {
		return insurer_cn;
	}

	public void setInsurer_cn(String insurer_cn) {
		this.insurer_cn = insurer_cn;
	}

	public String getCar_owner() {
		return car_owner;
	}

	public void setCar_owner(String car_owner) {
		this.car_owner = car_owner;
	}

	public String getLicense_plate() {
		return license_plate;
	}

	public void setLicense_plate(String license_plate) {
		this.license_plate = license_plate;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getChassis_number() {
		return chassis_number;
	}

	public void setChassis_number(String chassis_number) {
		this.chassis_number = chassis_number;
	}

	public String getOrder_receive_name() {
		return order_receive_name;
	}

	public void setOrder_receive_name(String order_receive_name) {
		this.order_receive_name = order_receive_name;
	}

	public String getOrder_receive_mobile() {
		return order_receive_mobile;
	}

	public void setOrder_receive_mobile(String order_receive_mobile) {
		this.order_receive_mobile = order_receive_mobile;
	}

	public String getOrder_receive_addr() {
		return order_receive_addr;
	}

	public void setOrder_receive_addr(String order_receive_addr) {
		this.order_receive_addr = order_receive_addr;
	}

	public String getTrade_order_number() {
		return trade_order_number;
	}

	public void setTrade_order_number(String trade_order_number) {
		this.trade_order_number = trade_order_number;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getPolicy_id() {
		return policy_id;
	}

	public void setPolicy_id(String policy_id) {
		this.policy_id = policy_id;
	}

	public List<OrderPicBean> getFiles() {
		return files;
	}

	public void setFiles(List<OrderPicBean> files) {
		this.files = files;
	}

}
