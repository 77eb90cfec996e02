/*
 * Holds one entry of the all-violations response: a vehicle's owner name, plate number, mobile
 * number, an id, and the point deduction, fine count and fine amount, each as a String with a
 * plain getter and setter. Because even the counts and amounts are strings, any sum or comparison
 * needs parsing first, and a field never set reads as null.
 */
package com.yq.hzd.ui.home.ui.breakrules.bean;

/**
 * 描述：全部违章响应数据bean
 */

public class BreakRulesItemBean {
    /**
     * 车主姓名
     */
    private String cOwnerNme;
    /**
     * cPlateNo : 车牌号
     */
    private String cPlateNo;
    /**
     * deductPoints : 扣分
     */
    private String deductPoints;
    /**
     * id : 请求参数
     */
    private String id;
    /**
     * mobile : 手机号
     */
    private String mobile;
    /**
     * orderCount : 罚款笔数
     */
    private String orderCount;
    /**
     * penalAmount : 罚款金额
     */
    private String penalAmount;


    /**
     * Accessors turn the field name's leading lowercase c into an uppercase C after get or set, as
     * in getCOwnerNme for cOwnerNme.
     */
    public String getCOwnerNme() {
        return cOwnerNme;
    }

    public void setCOwnerNme(String cOwnerNme) {
        this.cOwnerNme = cOwnerNme;
    }

    public String getCPlateNo() {
        return cPlateNo;
    }

    public void setCPlateNo(String cPlateNo) {
        this.cPlateNo = cPlateNo;
    }

    public String getDeductPoints() {
        return deductPoints;
    }

    public void setDeductPoints(String deductPoints) {
        this.deductPoints = deductPoints;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getPenalAmount() {
        return penalAmount;
    }

    public void setPenalAmount(String penalAmount) {
        this.penalAmount = penalAmount;
    }
}
