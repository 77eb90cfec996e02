/*
 * Wraps an order-detail reply, with the shared reply fields coming from ResponseBean and the
 * payload held in response as an InsureDetailBean.
 */
package com.yq.hlj.bean.anxin;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class OrderDetailResponseBean extends ResponseBean{
    private InsureDetailBean response;

    public InsureDetailBean getResponse() {
        return response;
    }

    public void setResponse(InsureDetailBean response) {
        this.response = response;
    }
}
