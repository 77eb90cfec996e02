/*
 * A leaf area with a numeric id and a name, built either empty and filled by setters or with both
 * values at once.
 */
package com.yq.hzd.ui.policy.bean;

public class AreaChildBean {
    private int id;
    private String areaName;

    public AreaChildBean() {
    }

    public AreaChildBean(int id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
