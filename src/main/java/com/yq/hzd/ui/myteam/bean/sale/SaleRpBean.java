/*
 * Holds a sale result: an int count, String totals for fee and order count, a wkId, and a list of
 * SaleItemBean entries.
 */
package com.yq.hzd.ui.myteam.bean.sale;

import java.util.List;

public class SaleRpBean {

    /**
     * count is set on its own and is never derived from item, so nothing keeps it equal to
     * item.size(), and item stays null until set.
     */
    private int count;
    private String totalFee;
    private String totalOrderCount;
    private String wkId;
    private List<SaleItemBean> item;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(String totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public List<SaleItemBean> getItem() {
        return item;
    }

    public void setItem(List<SaleItemBean> item) {
        this.item = item;
    }

}
