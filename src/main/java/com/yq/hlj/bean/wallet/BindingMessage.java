/*
 * Holds a single mobile string, which is null until setMobile is called.
 */
package com.yq.hlj.bean.wallet;

public class BindingMessage {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
