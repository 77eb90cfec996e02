/*
 * Groups an insurer id, a payment order, a remark, a total and a list of insurances into one item,
 * all set and read through plain accessors.
 */
package com.yq.hlj.bean.anxin;

import java.util.List;

public class YEWUQuotedPricePutItem {
    private String insurerId;
    private String paymentOrder;
    private String remark;
    /**
     * total is text, so sums or comparisons need it parsed first; nothing here checks its format.
     */
    private String total;
    /**
     * Elements are typed as Object, so readers must cast each one to the type they expect.
     */
    private List<Object> insurances;

    public String getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(String insurerId) {
        this.insurerId = insurerId;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<Object> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<Object> insurances) {
        this.insurances = insurances;
    }
}
