/*
 * Holds one child area: its code, its name, the province it belongs to and an int isCheck, each
 * set and read through plain accessors with no checks.
 */
package com.yq.hlj.ui.regist.bean;

public class ChildAreaBean {
    private String areaCode;
    private String areaName;
    private String province;
    /**
     * Starts at 0 until setIsCheck is called; no other value is given a meaning here.
     */
    private int isCheck;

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
