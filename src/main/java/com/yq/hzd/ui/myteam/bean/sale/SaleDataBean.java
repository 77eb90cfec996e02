/*
 * Has the same two String fields as the main package's SaleDataBean but is a separate type, so one
 * cannot be assigned to the other without copying each field.
 */
package com.yq.hzd.ui.myteam.bean.sale;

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
