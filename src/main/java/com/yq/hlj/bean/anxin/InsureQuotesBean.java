/*
 * Pairs an order id with its list of InsureQuotesItemBean entries; both are null until set, and
 * the list is held by reference, so changes made through the getter show up in this object.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

public class InsureQuotesBean implements Serializable{
    //安心订单ID
    private String id;
	private List<InsureQuotesItemBean> insOrderVehicleList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<InsureQuotesItemBean> getInsOrderVehicleList() {
        return insOrderVehicleList;
    }

    public void setInsOrderVehicleList(List<InsureQuotesItemBean> insOrderVehicleList) {
        this.insOrderVehicleList = insOrderVehicleList;
    }
}
