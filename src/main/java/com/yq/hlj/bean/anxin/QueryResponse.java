/*
 * Holds a quote query result as strings: the application number, cerrRes, nAggTax and nPrm, each
 * read and written only through its own accessor.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class QueryResponse implements Serializable{

    private String cAppNo;//投保单号
    private String cerrRes;
    private String nAggTax;
    private String nPrm;

    public String getcAppNo() {
        return cAppNo;
    }

    public void setcAppNo(String cAppNo) {
        this.cAppNo = cAppNo;
    }

    /**
     * These accessors use a capital C (getCerrRes), while the other fields keep their lowercase
     * first letter (getcAppNo).
     */
    public String getCerrRes() {
        return cerrRes;
    }

    public void setCerrRes(String cerrRes) {
        this.cerrRes = cerrRes;
    }

    public String getnAggTax() {
        return nAggTax;
    }

    public void setnAggTax(String nAggTax) {
        this.nAggTax = nAggTax;
    }

    public String getnPrm() {
        return nPrm;
    }

    public void setnPrm(String nPrm) {
        this.nPrm = nPrm;
    }
}
