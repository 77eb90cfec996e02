/*
 * Summarises one order for a list: cCustCvrgNme, cDductMrk, a float totoAmt, an updateTime string,
 * the orderId, a list of InsureItemBean lines under sy, a single InsureItemBean under jq, and an
 * int genIns. The total is stored as given and is not derived from the item lines.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

public class InsureManageItemBean implements Serializable{

    private String cCustCvrgNme;
    private String cDductMrk;
	/**
	 * A float total; an unset bean reads 0.0, the same as a real zero total, and float rounding
	 * applies to decimal amounts.
	 */
	private float totoAmt;
	private String updateTime;
	private String orderId;
	/**
	 * sy and jq are independent and either may be null; a null jq is a different case from an
	 * empty sy list.
	 */
	private List<InsureItemBean> sy;
	private InsureItemBean jq;

    private int    genIns;

    public String getcCustCvrgNme() {
        return cCustCvrgNme;
    }

    public void setcCustCvrgNme(String cCustCvrgNme) {
        this.cCustCvrgNme = cCustCvrgNme;
    }

    public String getcDductMrk() {
        return cDductMrk;
    }

    public void setcDductMrk(String cDductMrk) {
        this.cDductMrk = cDductMrk;
    }

    public float getTotoAmt() {
        return totoAmt;
    }

    public void setTotoAmt(float totoAmt) {
        this.totoAmt = totoAmt;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<InsureItemBean> getSy() {
        return sy;
    }

    public void setSy(List<InsureItemBean> sy) {
        this.sy = sy;
    }

    public InsureItemBean getJq() {
        return jq;
    }

    public void setJq(InsureItemBean jq) {
        this.jq = jq;
    }

    public int getGenIns() {
        return genIns;
    }

    public void setGenIns(int genIns) {
        this.genIns = genIns;
    }
}
