/*
 * Serializable quote that bundles vehicle tax data, car details, an owner list and an insurance
 * plan list with premium totals, two contract ids and a creation time. The premium and split
 * totals are Strings while total_price is a double, and no field is computed from another; each
 * getter returns its stored field as is.
 */
package com.yq.hlj.bean.insurances;

import com.yq.hlj.bean.anxin.CarInsurePersonBean;
import com.yq.hlj.bean.anxin.CarResultListBean;
import com.yq.hlj.bean.anxin.VehicleTaxation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ALQuotePrice implements Serializable {
	private VehicleTaxation vehicleTaxation;
	/**
	 * Several fields start with a capital letter, so their setters assign them without this.,
	 * because each parameter name differs from its field only in case.
	 */
	private String KeyId;
	private String TotalBasicPremium;
	private String TotalDiscountValue;
	private String TotalPremium;
	private String CommContractId;
	private String CtplContractId;
	/**
	 * Stored as a long with the default of 0 until set.
	 */
	private long create_time;
	/**
	 * comm_total_price and ctpl_total_price are Strings while total_price is a double, so
	 * combining them requires parsing first.
	 */
	private String comm_total_price;
	private String ctpl_total_price;
	private CarResultListBean carInfos;

	/**
	 * Defaults to 0.0 until setTotal_price is called.
	 */
	private double total_price;

	
	/**
	 * This accessor is declared before the owner field it reads, which Java allows because fields
	 * are class members and not locals.
	 */
	public List<CarInsurePersonBean> getOwner() {
		return owner;
	}

	public void setOwner(List<CarInsurePersonBean> owner) {
		this.owner = owner;
	}

	/**
	 * Starts as an empty ArrayList, so getOwner returns a non-null list until setOwner replaces
	 * it, possibly with null.
	 */
	private List<CarInsurePersonBean> owner = new ArrayList<>();
	/**
	 * Unlike owner, insurance has no initializer, so getInsurance returns null until setInsurance
	 * is called.
	 */
	private List<InsurePlanBean> insurance;

	public VehicleTaxation getVehicleTaxation() {
		return vehicleTaxation;
	}

	public void setVehicleTaxation(VehicleTaxation vehicleTaxation) {
		this.vehicleTaxation = vehicleTaxation;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getComm_total_price() {
		return comm_total_price;
	}

	public void setComm_total_price(String comm_total_price) {
		this.comm_total_price = comm_total_price;
	}

	public String getCtpl_total_price() {
		return ctpl_total_price;
	}

	public void setCtpl_total_price(String ctpl_total_price) {
		this.ctpl_total_price = ctpl_total_price;
	}

	public CarResultListBean getCarInfos() {
		return carInfos;
	}

	/**
	 * The parameter is named InsureCarBean but is typed CarResultListBean; it is stored in
	 * carInfos.
	 */
	public void setCarInfos(CarResultListBean InsureCarBean) {
		this.carInfos = InsureCarBean;
	}

	

	public List<InsurePlanBean> getInsurance() {
		return insurance;
	}

	public void setInsurance(List<InsurePlanBean> insurance) {
		this.insurance = insurance;
	}

	public String getTotalBasicPremium() {
		return TotalBasicPremium;
	}

	public void setTotalBasicPremium(String totalBasicPremium) {
		TotalBasicPremium = totalBasicPremium;
	}

	public String getTotalDiscountValue() {
		return TotalDiscountValue;
	}

	public void setTotalDiscountValue(String totalDiscountValue) {
		TotalDiscountValue = totalDiscountValue;
	}

	public String getTotalPremium() {
		return TotalPremium;
	}

	public void setTotalPremium(String totalPremium) {
		TotalPremium = totalPremium;
	}

	public String getKeyId() {
		return KeyId;
	}

	public void setKeyId(String keyId) {
		KeyId = keyId;
	}

	public String getCommContractId() {
		return CommContractId;
	}

	public void setCommContractId(String commContractId) {
		CommContractId = commContractId;
	}

	public String getCtplContractId() {
		return CtplContractId;
	}

	public void setCtplContractId(String ctplContractId) {
		CtplContractId = ctplContractId;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

}
