/*
 * Holds the insured party's certificate code, name and certificate type as three unvalidated
 * strings, each null until its setter runs.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class CarOwnerDetail implements Serializable{

    //被保人证件代码
    private String cCertfCde;
    //被保人名字
    private String cOwnerNme;
    //证件类型
    private String cCertfCls;

    public String getcCertfCde() {
        return cCertfCde;
    }

    public void setcCertfCde(String cCertfCde) {
        this.cCertfCde = cCertfCde;
    }

    public String getcOwnerNme() {
        return cOwnerNme;
    }

    public void setcOwnerNme(String cOwnerNme) {
        this.cOwnerNme = cOwnerNme;
    }

    /**
     * The certificate type is a code string; nothing here maps it or checks it against allowed
     * values.
     */
    public String getcCertfCls() {
        return cCertfCls;
    }

    public void setcCertfCls(String cCertfCls) {
        this.cCertfCls = cCertfCls;
    }
}
