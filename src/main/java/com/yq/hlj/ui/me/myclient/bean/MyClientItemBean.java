/*
 * Holds one entry of MyClientBean's item list: three strings with plain accessors. It has no car
 * list or dates, unlike ClientDetailItemBean.
 */
package com.yq.hlj.ui.me.myclient.bean;

public class MyClientItemBean {
    private String id;
    private String name;
    private String mobile;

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
}
