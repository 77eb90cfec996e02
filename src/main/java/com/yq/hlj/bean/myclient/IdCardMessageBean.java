/*
 * Holds three ID-card text fields, name, num and address, as Strings. Each is null until set, and
 * none is checked for format.
 */
package com.yq.hlj.bean.myclient;

public class IdCardMessageBean {
    private String name;
    private String num;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
