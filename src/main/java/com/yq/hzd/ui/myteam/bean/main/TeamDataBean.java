/*
 * Carries one month's team figures, teamCountMonth and teamMemberTotalMonth, both as Strings.
 * TeamMemberCountListBean wraps it together with the year_month it belongs to.
 */
package com.yq.hzd.ui.myteam.bean.main;

public class TeamDataBean {

    private String teamCountMonth;
    private String teamMemberTotalMonth;

    public String getTeamCountMonth() {
        return teamCountMonth;
    }

    public void setTeamCountMonth(String teamCountMonth) {
        this.teamCountMonth = teamCountMonth;
    }

    public String getTeamMemberTotalMonth() {
        return teamMemberTotalMonth;
    }

    public void setTeamMemberTotalMonth(String teamMemberTotalMonth) {
        this.teamMemberTotalMonth = teamMemberTotalMonth;
    }
}
