/*
 * Serializable holder that gathers a car owner, a vehicle, a coverage list, and paired strings for
 * the JQ and SY kinds: query code, check code, product number, and start and end times. It only
 * stores values: nothing is validated or defaulted, and nothing keeps the JQ and SY halves
 * consistent. Every field stays null until its setter is called. Accessor names keep the field's
 * lowercase first letter, as in getcQryCdeForJQ and settInsrncBgnTmForSY.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

public class AXQuotePriceBean implements Serializable{

    /**
     * Held by reference; serializing this object also serializes the owner and vehicle beans,
     * which implement Serializable as well.
     */
    private AuatxCarOwnerBean auatxCarOwner;
    private String cQryCdeForJQ;
    private String cHeckCodeForJQ;
    private String cQryCdeForSY;
    private String cHeckCodeForSY;
    private AuatxVhlBean auatxVhl;
    private String cProdNoForJQ;
    private String cProdNoForSY;
    private List<CvrgListBean> cvrgList;
    /**
     * Start and end times are plain strings: no date format is enforced and nothing ties an end
     * time to its start.
     */
    private String tInsrncBgnTmForJQ;//交通强制开始日期
    private String tInsrncBgnTmForSY;//商业险开始日期
    private String tInsrncEndTmForJQ;//交通强制结束日期
    private String tInsrncEndTmForSY;//商业险结束日期

    public AuatxCarOwnerBean getAuatxCarOwner() {
        return auatxCarOwner;
    }

    public void setAuatxCarOwner(AuatxCarOwnerBean auatxCarOwner) {
        this.auatxCarOwner = auatxCarOwner;
    }

    public String getcQryCdeForJQ() {
        return cQryCdeForJQ;
    }

    public void setcQryCdeForJQ(String cQryCdeForJQ) {
        this.cQryCdeForJQ = cQryCdeForJQ;
    }

    public String getcHeckCodeForJQ() {
        return cHeckCodeForJQ;
    }

    public void setcHeckCodeForJQ(String cHeckCodeForJQ) {
        this.cHeckCodeForJQ = cHeckCodeForJQ;
    }

    public String getcQryCdeForSY() {
        return cQryCdeForSY;
    }

    public void setcQryCdeForSY(String cQryCdeForSY) {
        this.cQryCdeForSY = cQryCdeForSY;
    }

    public String getcHeckCodeForSY() {
        return cHeckCodeForSY;
    }

    public void setcHeckCodeForSY(String cHeckCodeForSY) {
        this.cHeckCodeForSY = cHeckCodeForSY;
    }

    public AuatxVhlBean getAuatxVhl() {
        return auatxVhl;
    }

    public void setAuatxVhl(AuatxVhlBean auatxVhl) {
        this.auatxVhl = auatxVhl;
    }

    public String getcProdNoForJQ() {
        return cProdNoForJQ;
    }

    public void setcProdNoForJQ(String cProdNoForJQ) {
        this.cProdNoForJQ = cProdNoForJQ;
    }

    public String getcProdNoForSY() {
        return cProdNoForSY;
    }

    public void setcProdNoForSY(String cProdNoForSY) {
        this.cProdNoForSY = cProdNoForSY;
    }

    public List<CvrgListBean> getCvrgList() {
        return cvrgList;
    }

    public void setCvrgList(List<CvrgListBean> cvrgList) {
        this.cvrgList = cvrgList;
    }

    /**
     * The JQ and SY start and end times all have this same form and are read and written
     * independently of one another.
     */
    public String gettInsrncBgnTmForJQ() {
        return tInsrncBgnTmForJQ;
    }

    public void settInsrncBgnTmForJQ(String tInsrncBgnTmForJQ) {
        this.tInsrncBgnTmForJQ = tInsrncBgnTmForJQ;
    }

    public String gettInsrncBgnTmForSY() {
        return tInsrncBgnTmForSY;
    }

    public void settInsrncBgnTmForSY(String tInsrncBgnTmForSY) {
        this.tInsrncBgnTmForSY = tInsrncBgnTmForSY;
    }

    public String gettInsrncEndTmForJQ() {
        return tInsrncEndTmForJQ;
    }

    public void settInsrncEndTmForJQ(String tInsrncEndTmForJQ) {
        this.tInsrncEndTmForJQ = tInsrncEndTmForJQ;
    }

    public String gettInsrncEndTmForSY() {
        return tInsrncEndTmForSY;
    }

    public void settInsrncEndTmForSY(String tInsrncEndTmForSY) {
        this.tInsrncEndTmForSY = tInsrncEndTmForSY;
    }
}
