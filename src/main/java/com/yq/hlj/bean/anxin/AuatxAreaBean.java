/*
 * Serializable holder for four string flags, cAreaFlag, cCountryFlag, cImmeffMrk and cprovince,
 * each with a plain getter and setter and no validation. cprovince's accessors are named
 * getCprovince and setCprovince, while the other accessors keep the lowercase c after get or set.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class AuatxAreaBean implements Serializable{
    private String cAreaFlag;
    private String cCountryFlag;
    private String cImmeffMrk;
    private String cprovince;

    public String getcAreaFlag() {
        return cAreaFlag;
    }

    public void setcAreaFlag(String cAreaFlag) {
        this.cAreaFlag = cAreaFlag;
    }

    public String getcCountryFlag() {
        return cCountryFlag;
    }

    public void setcCountryFlag(String cCountryFlag) {
        this.cCountryFlag = cCountryFlag;
    }

    public String getcImmeffMrk() {
        return cImmeffMrk;
    }

    public void setcImmeffMrk(String cImmeffMrk) {
        this.cImmeffMrk = cImmeffMrk;
    }

    public String getCprovince() {
        return cprovince;
    }

    public void setCprovince(String cprovince) {
        this.cprovince = cprovince;
    }
}
