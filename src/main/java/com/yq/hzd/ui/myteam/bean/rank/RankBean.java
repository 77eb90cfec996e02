/*
 * Extends ResponseBean with a single RankRpBean response field, which is null until setResponse
 * stores one.
 */
package com.yq.hzd.ui.myteam.bean.rank;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class RankBean extends ResponseBean {

    private RankRpBean response;

    public RankRpBean getResponse() {
        return response;
    }

    public void setResponse(RankRpBean response) {
        this.response = response;
    }

}
