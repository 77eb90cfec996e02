/*
 * Carries one month's sale figures, a fee and an order count, both as Strings.
 * TeamOrderCountListBean wraps it together with the year_month it belongs to.
 */
package com.yq.hzd.ui.myteam.bean.main;

public class SaleDataBean {

    private String totalFeeMonth;
    private String totalOrderCountMonth;

    public String getTotalFeeMonth() {
        return totalFeeMonth;
    }

    public void setTotalFeeMonth(String totalFeeMonth) {
        this.totalFeeMonth = totalFeeMonth;
    }

    public String getTotalOrderCountMonth() {
        return totalOrderCountMonth;
    }

    public void setTotalOrderCountMonth(String totalOrderCountMonth) {
        this.totalOrderCountMonth = totalOrderCountMonth;
    }
}
