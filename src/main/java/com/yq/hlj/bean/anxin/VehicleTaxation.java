/*
 * Records the vehicle and vessel tax state as strings: a condition code, the reason when the tax
 * is unpaid, the total, the yearly principal and the yearly late fees.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class VehicleTaxation implements Serializable{
    /**
     * Field names start with a capital, so each setter's parameter differs from its field only by
     * case (taxConditionCode vs TaxConditionCode) and can assign without this.
     */
    private String TaxConditionCode; //车船税情况代码0:待确定   1:已完税 2:未完税
    /**
     * By the codes above, a reason matters only when the condition is 2, but nothing here enforces
     * that.
     */
    private String TaxDefault;//未完税之原因  1:拒绝 2:无法接触  3:其它
    /**
     * The three amounts are strings, and no check ties the total to the principal plus late fees.
     */
    private String TotalAmount;//车船税合计
    private String TaxDue;//每年本金合计
    private String OverDue;//每年滞纳金合计

    public String getTaxConditionCode() {
        return TaxConditionCode;
    }

    public void setTaxConditionCode(String taxConditionCode) {
        TaxConditionCode = taxConditionCode;
    }

    public String getTaxDefault() {
        return TaxDefault;
    }

    public void setTaxDefault(String taxDefault) {
        TaxDefault = taxDefault;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTaxDue() {
        return TaxDue;
    }

    public void setTaxDue(String taxDue) {
        TaxDue = taxDue;
    }

    public String getOverDue() {
        return OverDue;
    }

    public void setOverDue(String overDue) {
        OverDue = overDue;
    }
}
