/*
 * Adds a single AxQuoteBean payload, null until set, to the fields inherited from ResponseBean.
 */
package com.yq.hlj.bean.anxin;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class AxQuoteResponseBean extends ResponseBean{

    private AxQuoteBean response;

    public AxQuoteBean getResponse() {
        return response;
    }

    public void setResponse(AxQuoteBean response) {
        this.response = response;
    }

}
