/*
 * One node of a two-level area tree. id and parentId link a city to its province, and childList
 * can carry the nested cities. isCheck marks the row that InsureAreaParentAdapter and its city
 * subclass draw as selected.
 */
package com.yq.hzd.ui.home.bean;

import java.util.List;

/** A province (parentId 0) or city of the insurance areas; carNo is its plate prefix. */
public class InsureAreaBean {
    private int id;
    private int parentId;
    private String areaName;
    private String carNo;
    /**
     * Only the value 1 counts as checked in the adapters; a fresh bean holds 0.
     */
    private int isCheck;
    /**
     * Null until set, so code walking the tree must guard against it before iterating.
     */
    private List<InsureAreaBean> childList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public List<InsureAreaBean> getChildList() {
        return childList;
    }

    public void setChildList(List<InsureAreaBean> childList) {
        this.childList = childList;
    }
}
