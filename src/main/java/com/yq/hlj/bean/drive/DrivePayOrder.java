/*
 * Serializable record of one payment order: it links an order serial number and a tour id to a
 * total, a pay method code, a paid flag and an owner wkId, with one getter and setter per field.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;

public class DrivePayOrder implements Serializable{
    private int id;

    private String orderSerialNumber;

    private String tourId;

    /**
     * The total is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String total;

    private int payMethod;

    /**
     * Held as an int, not a boolean, so any int value can be stored; nothing in this class checks
     * it.
     */
    private int isPayed;
    
    private String wkId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderSerialNumber() {
		return orderSerialNumber;
	}

	public void setOrderSerialNumber(String orderSerialNumber) {
		this.orderSerialNumber = orderSerialNumber;
	}

	public String getTourId() {
		return tourId;
	}

	public void setTourId(String tourId) {
		this.tourId = tourId;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

	public int getIsPayed() {
		return isPayed;
	}

	public void setIsPayed(int isPayed) {
		this.isPayed = isPayed;
	}

	public String getWkId() {
		return wkId;
	}

	public void setWkId(String wkId) {
		this.wkId = wkId;
	}
    
    
}
