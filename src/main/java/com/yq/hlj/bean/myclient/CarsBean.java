/*
 * Holds one car of a client as plain Strings: its id, the owning custid, the owner's name, cardNo,
 * model, frameNo, engine number, registration date and the URLs of the two driving-licence
 * pictures. Every field is a String, dates included, and no setter checks format. Values come out
 * exactly as they went in.
 */
package com.yq.hlj.bean.myclient;

public class CarsBean {
    private String id;
    private String custid;
    private String name;
    private String cardNo;
    private String model;
    private String frameNo;
    private String engineNumber;
    /**
     * The date is kept as text rather than a date type. Comparing or sorting by date needs parsing
     * by whoever reads it.
     */
    private String registDate;
    /**
     * The face and side licence pictures are held as URLs only. This class never loads or checks
     * them.
     */
    private String faceDrivingLicenseUrl;
    private String sideDrivingLicenseUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getFaceDrivingLicenseUrl() {
        return faceDrivingLicenseUrl;
    }

    public void setFaceDrivingLicenseUrl(String faceDrivingLicenseUrl) {
        this.faceDrivingLicenseUrl = faceDrivingLicenseUrl;
    }

    public String getSideDrivingLicenseUrl() {
        return sideDrivingLicenseUrl;
    }

    public void setSideDrivingLicenseUrl(String sideDrivingLicenseUrl) {
        this.sideDrivingLicenseUrl = sideDrivingLicenseUrl;
    }
}
