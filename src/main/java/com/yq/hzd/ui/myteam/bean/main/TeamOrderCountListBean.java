/*
 * Pairs a year_month string with that month's sale figures, using this package's SaleDataBean
 * rather than the same-named class in the sale package.
 */
package com.yq.hzd.ui.myteam.bean.main;

/**
 * 这个为销售数据的
 */
public class TeamOrderCountListBean {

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
