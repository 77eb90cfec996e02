/*
 * Extends ResponseBean with a SaleRpBean response field, which stays null until setResponse stores
 * one.
 */
package com.yq.hzd.ui.myteam.bean.sale;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class SaleBean extends ResponseBean {

    private SaleRpBean response;

    public SaleRpBean getResponse() {
        return response;
    }

    public void setResponse(SaleRpBean response) {
        this.response = response;
    }
}
