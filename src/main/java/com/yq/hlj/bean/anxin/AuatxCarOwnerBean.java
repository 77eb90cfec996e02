/*
 * Serializable holder for a car owner's mobile, email and address plus the cCertfCde, cCertfCls
 * and cOwnerNme strings, which can be filled through constructors or setters.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class AuatxCarOwnerBean implements Serializable{
    private String mobile;

    private String email;

    private String address;

    private String cCertfCde;

    private String cCertfCls;

    private String cOwnerNme;

    /**
     * Declared explicitly because the other constructors would otherwise remove the no-argument
     * form; all fields start null.
     */
    public AuatxCarOwnerBean(){

    }
    /**
     * Sets cCertfCde to the fixed string "120001" instead of taking it as an argument; mobile,
     * email and address remain null.
     */
    public AuatxCarOwnerBean(String cCertfCls,String cOwnerNme){
        this.cCertfCde = "120001";
        this.cCertfCls = cCertfCls;
        this.cOwnerNme = cOwnerNme;
    }

    /**
     * Same as the two-argument form, except that cCertfCde comes from the caller.
     */
    public AuatxCarOwnerBean(String cCertfCde,String cCertfCls,String cOwnerNme){
        this.cCertfCde = cCertfCde;
        this.cCertfCls = cCertfCls;
        this.cOwnerNme = cOwnerNme;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getcCertfCde() {
        return cCertfCde;
    }

    public void setcCertfCde(String cCertfCde) {
        this.cCertfCde = cCertfCde;
    }

    public String getcCertfCls() {
        return cCertfCls;
    }

    public void setcCertfCls(String cCertfCls) {
        this.cCertfCls = cCertfCls;
    }

    public String getcOwnerNme() {
        return cOwnerNme;
    }

    public void setcOwnerNme(String cOwnerNme) {
        this.cOwnerNme = cOwnerNme;
    }
}
