/*
 * Extends ResponseBean with a single NeighborCircleBean post, held under response and returned as
 * stored.
 */
package com.yq.hlj.bean.circle;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class NeighborCircleDetailBean extends ResponseBean {
    private NeighborCircleBean response;

    public NeighborCircleBean getResponse() {
        return response;
    }

    public void setResponse(NeighborCircleBean response) {
        this.response = response;
    }
}
