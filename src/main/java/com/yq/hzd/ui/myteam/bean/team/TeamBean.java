/*
 * Extends ResponseBean with a TeamRpBean response field, which stays null until setResponse stores
 * one.
 */
package com.yq.hzd.ui.myteam.bean.team;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class TeamBean extends ResponseBean {
    private TeamRpBean response;

    public TeamRpBean getResponse() {
        return response;
    }

    public void setResponse(TeamRpBean response) {
        this.response = response;
    }
}
