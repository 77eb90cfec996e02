/*
 * Holds a client's id, name, mobile, ID-card number, split delivery address, ID-card picture URLs
 * and cars. It mirrors ContentBean, but it has no userId and uses the Serializable Cars type. An
 * Item can therefore be written together with its car list through Java serialization.
 */
package com.yq.hlj.bean.myclient.list;

import java.io.Serializable;
import java.util.List;

/** A client in the client list. */
public class Item implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String idCardNo;
    /**
     * Area and detail are separate strings. Nothing here joins them into a single address line.
     */
    private String deliveryAddressArea;
    private String deliveryAddressDetail;
    /**
     * The face and side ID-card pictures are held only as URLs.
     */
    private String faceIdCardUrl;
    private String sideIdCardUrl;
    /**
     * This list starts as null, so code that iterates getCars must check for null first.
     */
    private List<Cars> cars;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getDeliveryAddressArea() {
        return deliveryAddressArea;
    }

    public void setDeliveryAddressArea(String deliveryAddressArea) {
        this.deliveryAddressArea = deliveryAddressArea;
    }

    public String getDeliveryAddressDetail() {
        return deliveryAddressDetail;
    }

    public void setDeliveryAddressDetail(String deliveryAddressDetail) {
        this.deliveryAddressDetail = deliveryAddressDetail;
    }

    public String getFaceIdCardUrl() {
        return faceIdCardUrl;
    }

    public void setFaceIdCardUrl(String faceIdCardUrl) {
        this.faceIdCardUrl = faceIdCardUrl;
    }

    public String getSideIdCardUrl() {
        return sideIdCardUrl;
    }

    public void setSideIdCardUrl(String sideIdCardUrl) {
        this.sideIdCardUrl = sideIdCardUrl;
    }

    public List<Cars> getCars() {
        return cars;
    }

    public void setCars(List<Cars> cars) {
        this.cars = cars;
    }
}
