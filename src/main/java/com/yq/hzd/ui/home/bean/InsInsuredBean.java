/*
 * Holds the insured party in the same shape as InsApplicationBean: a withCarOwner flag, a name,
 * and a certificate class and code.
 */
package com.yq.hzd.ui.home.bean;

public class InsInsuredBean {
    /**
     * Defaults to 0 when never set. The two beans share no common type, so code copying one into
     * the other must map each field by hand.
     */
    private int withCarOwner;
    private String cInsuredNme;
    private String cCertfCls;
    private String cCertfCde;

    public int getWithCarOwner() {
        return withCarOwner;
    }

    public void setWithCarOwner(int withCarOwner) {
        this.withCarOwner = withCarOwner;
    }

    public String getcInsuredNme() {
        return cInsuredNme;
    }

    public void setcInsuredNme(String cInsuredNme) {
        this.cInsuredNme = cInsuredNme;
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
