/*
 * Holds seven string fields describing one coverage entry (cCustCvrgNme, cCvrgNo, cDductMrk, nAmt,
 * nLiabDaysLmt, nPerAmt, cGlassTyp), with no parsing or validation, each null until set.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class CvrgListBean  implements Serializable{

    private String cCustCvrgNme;
    private String cCvrgNo;
    private String cDductMrk;
    /**
     * nAmt, nLiabDaysLmt and nPerAmt are kept as strings despite the n prefix; callers doing
     * arithmetic must parse them and handle null or blank values.
     */
    private String nAmt;
    private String nLiabDaysLmt;
    private String nPerAmt;
    //玻璃险种字段
    private String cGlassTyp;

    /**
     * cGlassTyp stays null for entries whose setter was never called, so readers must not assume
     * every coverage line carries it.
     */
    public String getcGlassTyp() {
        return cGlassTyp;
    }

    public void setcGlassTyp(String cGlassTyp) {
        this.cGlassTyp = cGlassTyp;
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

    public String getnLiabDaysLmt() {
        return nLiabDaysLmt;
    }

    public void setnLiabDaysLmt(String nLiabDaysLmt) {
        this.nLiabDaysLmt = nLiabDaysLmt;
    }

    public String getnPerAmt() {
        return nPerAmt;
    }

    public void setnPerAmt(String nPerAmt) {
        this.nPerAmt = nPerAmt;
    }
}
