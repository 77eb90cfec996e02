/*
 * Holds one area's code and name as strings, with a getter and setter for each and no checks on
 * either value.
 */
package com.yq.hlj.ui.regist.bean;

public class AreaItemBean {
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
