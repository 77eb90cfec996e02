/*
 * Holds an applicant's details in plain accessors: a withCarOwner flag, the applicant name, and a
 * certificate class and code. There is no validation, so every string may be null or empty.
 */
package com.yq.hzd.ui.home.bean;

public class InsApplicationBean {
    /**
     * Defaults to 0 when never set, so a caller that skips the setter sends 0.
     */
    private int withCarOwner;
    private String cAppNme;
    private String cCertfCls;
    private String cCertfCde;

    public int getWithCarOwner() {
        return withCarOwner;
    }

    public void setWithCarOwner(int withCarOwner) {
        this.withCarOwner = withCarOwner;
    }

    public String getcAppNme() {
        return cAppNme;
    }

    public void setcAppNme(String cAppNme) {
        this.cAppNme = cAppNme;
    }

    public String getcCertfCls() {
        return cCertfCls;
    }

    public void setcCertfCls(String cCertfCls) {
        this.cCertfCls = cCertfCls;
    }

    public String getcCertfCde() {
        return cCertfCde;
    }

    public void setcCertfCde(String cCertfCde) {
        this.cCertfCde = cCertfCde;
    }
}
