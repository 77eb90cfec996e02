/*
 * One team member for the policy screens: worker id and name, the name being what MyTeamAdapter
 * shows.
 */
package com.yq.hzd.ui.policy.bean;

public class TeamListBean {
    private String wkId;
    private String name;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
