/*
 * Holds three contact strings for a delivery: mobile, address and email. Each setter stores its
 * value as given, with no format check, and null is allowed throughout.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class DeliveryDetailBean implements Serializable {
    private String mobile;
    private String address;
    private String email;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
