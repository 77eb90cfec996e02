/*
 * Groups one member with aggregate figures and two lists of month entries. teamMemberCountList
 * carries team data and teamOrderCountList carries sale data, and each entry pairs a year_month
 * string with its data.
 */
package com.yq.hzd.ui.myteam.bean.main;

import java.util.List;

public class MainItemBean {

    private TeamMemberBean teamMember;
    /**
     * totalCount is an int that defaults to 0, while totalFee and both lists default to null, so a
     * missing list shows up as null rather than as an empty list.
     */
    private int totalCount;
    private String totalFee;

    private List<TeamMemberCountListBean> teamMemberCountList;

    private List<TeamOrderCountListBean> teamOrderCountList;

    public TeamMemberBean getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(TeamMemberBean teamMember) {
        this.teamMember = teamMember;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * The getter returns the stored list itself, so changes made through it alter this bean's
     * contents.
     */
    public List<TeamMemberCountListBean> getTeamMemberCountList() {
        return teamMemberCountList;
    }

    public void setTeamMemberCountList(List<TeamMemberCountListBean> teamMemberCountList) {
        this.teamMemberCountList = teamMemberCountList;
    }

    public List<TeamOrderCountListBean> getTeamOrderCountList() {
        return teamOrderCountList;
    }

    public void setTeamOrderCountList(List<TeamOrderCountListBean> teamOrderCountList) {
        this.teamOrderCountList = teamOrderCountList;
    }

}
