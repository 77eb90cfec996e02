/*
 * Describes one saved order: its creation time, the genIns flag, two InsureQuotesBean quote sets
 * (jq and sy), the total premium, the order id and the policy's start and end times. The accessors
 * only store and return fields. Nothing in this class links genIns to which of jq or sy is filled,
 * so readers should expect either one to be null.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class OrderDetailBean implements Serializable{

    private String createTime;
    /**
     * genIns is a plain int, so an order that never set it reads as 0, which by the note above
     * means compulsory insurance is included.
     */
    private int genIns;//0：保交强险  1：不保交强险
    private InsureQuotesBean jq;//保交强险内容
    /**
     * The total premium is a string and is not checked against the jq and sy amounts.
     */
    private String nTotalPrm;//总保费
    private String orderId;
    private InsureQuotesBean sy;//不保交强险内容
    private String tInsrncBgnTm;//开始时间

    /**
     * The end time has no note of its own; like tInsrncBgnTm, it is an unparsed string.
     */
    private String tInsrncEndTm;

    public String gettInsrncEndTm() {
        return tInsrncEndTm;
    }

    public void settInsrncEndTm(String tInsrncEndTm) {
        this.tInsrncEndTm = tInsrncEndTm;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public InsureQuotesBean getSy() {
        return sy;
    }

    public void setSy(InsureQuotesBean sy) {
        this.sy = sy;
    }


    public InsureQuotesBean getJq() {
        return jq;
    }

    public void setJq(InsureQuotesBean jq) {
        this.jq = jq;
    }

    public int getGenIns() {
        return genIns;
    }

    public void setGenIns(int genIns) {
        this.genIns = genIns;
    }



    public String getnTotalPrm() {
        return nTotalPrm;
    }

    public void setnTotalPrm(String nTotalPrm) {
        this.nTotalPrm = nTotalPrm;
    }

    public String gettInsrncBgnTm() {
        return tInsrncBgnTm;
    }

    public void settInsrncBgnTm(String tInsrncBgnTm) {
        this.tInsrncBgnTm = tInsrncBgnTm;
    }
}
