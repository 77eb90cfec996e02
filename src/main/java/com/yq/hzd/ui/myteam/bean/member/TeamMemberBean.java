/*
 * Extends ResponseBean and adds one response field of type TeamMemberRpBean, which stays null
 * until setResponse is called.
 */
package com.yq.hzd.ui.myteam.bean.member;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class TeamMemberBean extends ResponseBean {

    private TeamMemberRpBean response;

    public TeamMemberRpBean getResponse() {
        return response;
    }

    public void setResponse(TeamMemberRpBean response) {
        this.response = response;
    }

}
