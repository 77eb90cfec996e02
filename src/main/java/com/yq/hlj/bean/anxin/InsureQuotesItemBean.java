/*
 * Holds one coverage line of an insurance quote, all as plain strings: coverage name and code, the
 * no-deductible mark and its amount, the base figure, the base premium and the premium, plus the
 * id of the order it belongs to. Each getter and setter only reads or writes its own field, so no
 * value is parsed, checked or derived here. Callers that add up premiums must parse the strings
 * themselves.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class InsureQuotesItemBean implements Serializable{
    private String cCustCvrgNme;//险种名称
    private String cCvrgNo;//险种代码
    private String cDductMrk;//不计免赔代码
    /**
     * Amounts are strings, so a null or empty value passes through unchanged; numeric checks
     * belong to whoever reads them.
     */
    private String nAmt;//基数
    private String nBasePrm;//基本保费
    private String nDductPrm;//不计免赔金额
    private String nPrm;//保费
    private String nResvNum13;//不计免赔所需基准险状态

    /**
     * orderId is the only field without a note, and it ties this line to its order.
     */
    private String orderId;

    /**
     * Accessor names keep the field's lowercase first letter (getnBasePrm, not getNBasePrm), so
     * renaming a field means renaming its accessors to match.
     */
    public String getnBasePrm() {
        return nBasePrm;
    }

    public void setnBasePrm(String nBasePrm) {
        this.nBasePrm = nBasePrm;
    }

    public String getcCustCvrgNme() {
        return cCustCvrgNme;
    }

    public void setcCustCvrgNme(String cCustCvrgNme) {
        this.cCustCvrgNme = cCustCvrgNme;
    }

    public String getcCvrgNo() {
        return cCvrgNo;
    }

    public void setcCvrgNo(String cCvrgNo) {
        this.cCvrgNo = cCvrgNo;
    }

    public String getcDductMrk() {
        return cDductMrk;
    }

    public void setcDductMrk(String cDductMrk) {
        this.cDductMrk = cDductMrk;
    }

    public String getnAmt() {
        return nAmt;
    }

    public void setnAmt(String nAmt) {
        this.nAmt = nAmt;
    }

    public String getnDductPrm() {
        return nDductPrm;
    }

    public void setnDductPrm(String nDductPrm) {
        this.nDductPrm = nDductPrm;
    }

    public String getnPrm() {
        return nPrm;
    }

    public void setnPrm(String nPrm) {
        this.nPrm = nPrm;
    }

    public String getnResvNum13() {
        return nResvNum13;
    }

    public void setnResvNum13(String nResvNum13) {
        this.nResvNum13 = nResvNum13;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
