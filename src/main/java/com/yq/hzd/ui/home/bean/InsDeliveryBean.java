/*
 * Groups contact and mailing fields together with a plate number. All are strings with plain
 * accessors and no validation, so each stays null until set.
 */
package com.yq.hzd.ui.home.bean;

public class InsDeliveryBean {
    private String name;
    private String mobile;
    private String email;
    private String address;
    /**
     * A string, not a number, so leading zeros in a code survive.
     */
    private String cZipCde;
    private String carNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Stored exactly as given; nothing here checks the format, so validate mobile and email before
     * setting them.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getcZipCde() {
        return cZipCde;
    }

    public void setcZipCde(String cZipCde) {
        this.cZipCde = cZipCde;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
