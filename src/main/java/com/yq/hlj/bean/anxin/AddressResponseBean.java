/*
 * Response envelope that adds an OrderMessageBean payload, named response, to the common
 * ResponseBean fields.
 */
package com.yq.hlj.bean.anxin;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class AddressResponseBean extends ResponseBean {
    private OrderMessageBean response;

    public OrderMessageBean getResponse() {
        return response;
    }

    public void setResponse(OrderMessageBean response) {
        this.response = response;
    }
}
