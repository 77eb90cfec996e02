/*
 * Holds three strings for one item of a quote result, cCustCvrgNme, cDductMrk and cGlassTyp, and
 * only stores and returns them.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class InsureItemBean implements Serializable{

    //报价结果险种的名称
    private String cCustCvrgNme;
    //报价结果险种的值
    private String cDductMrk;
    //玻璃险种字段
    private String cGlassTyp;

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

    /**
     * cGlassTyp stays null unless set, so readers must handle items that lack it.
     */
    public String getcGlassTyp() {
        return cGlassTyp;
    }

    public void setcGlassTyp(String cGlassTyp) {
        this.cGlassTyp = cGlassTyp;
    }
}
