/*
 * Response envelope for the user's sales request; ResponseBean supplies the success check, and
 * this class adds the earnings payload.
 */
package com.yq.hlj.ui.me.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class MySaleBean extends ResponseBean{


    private MySaleRpBean response;

    public MySaleRpBean getResponse() {
        return response;
    }

    public void setResponse(MySaleRpBean response) {
        this.response = response;
    }
}
