/*
 * A parent area with its id, name and child areas, giving a two-level area tree.
 */
package com.yq.hzd.ui.policy.bean;

import java.util.ArrayList;

public class AreaParentBean {
    private int parentId;
    private String areaName;
    /**
     * Declared as ArrayList rather than List, and null until set.
     */
    private ArrayList<AreaChildBean> nodeList;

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

    public ArrayList<AreaChildBean> getNodeList() {
        return nodeList;
    }

    public void setNodeList(ArrayList<AreaChildBean> nodeList) {
        this.nodeList = nodeList;
    }
}
