/*
 * Holds a team result: an int count, String totals teamCount and teamMemberTotal, a wkId, and a
 * list of TeamItemBean entries.
 */
package com.yq.hzd.ui.myteam.bean.team;

import java.util.List;

public class TeamRpBean {

    /**
     * count is set on its own and is never computed from item, so it can differ from item.size().
     * The field here is spelled wkId, unlike wkid in MemberListBean.
     */
    private int count;
    private String teamCount;
    private String teamMemberTotal;
    private String wkId;
    private List<TeamItemBean> item;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public String getTeamMemberTotal() {
        return teamMemberTotal;
    }

    public void setTeamMemberTotal(String teamMemberTotal) {
        this.teamMemberTotal = teamMemberTotal;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public List<TeamItemBean> getItem() {
        return item;
    }

    public void setItem(List<TeamItemBean> item) {
        this.item = item;
    }

}
