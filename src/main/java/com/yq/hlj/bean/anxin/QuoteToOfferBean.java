package com.yq.hlj.bean.anxin;

import java.io.Serializable;

/**
 * Carries the inputs for turning a quote into an offer: the insurances text covering the
 * compulsory and non-compulsory options, a payment order, the insurer id, the total premium in
 * yuan and a remark.
 */
public class QuoteToOfferBean implements Serializable{
    /**
     *insurances (保交强险 不保交强险入参
     paymentOrder (付款订单
     insurerId (保险公司ID
     total (总保费
     remark (附加说明
     */
    private String insurances;//	保交强险 不保交强险
    /**
     * The payment order is kept as one string and is not parsed here.
     */
    private String paymentOrder;//	付款订单

    private String insurerId;	//保险公司ID
    /**
     * total is a float, so it reads 0 when unset and holds only about seven significant digits;
     * for example, 1234567.89 is stored as 1234567.875.
     */
    private float total;//	总保费（ 元）
    private String remark;	//附加说明

    public String getInsurances() {
        return insurances;
    }

    public void setInsurances(String insurances) {
        this.insurances = insurances;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(String insurerId) {
        this.insurerId = insurerId;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
