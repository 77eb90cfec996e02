/*
 * Pairs one SaleDataBean with its year_month label; the label's format comes from whatever data
 * fills it.
 */
package com.yq.hzd.ui.myteam.bean.sale;

public class SaleItemBean {
    private SaleDataBean data;
    private String year_month;

    public SaleDataBean getData() {
        return data;
    }

    public void setData(SaleDataBean data) {
        this.data = data;
    }

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }
}
