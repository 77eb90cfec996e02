/*
 * Matches the main package's TeamDataBean field for field but is a distinct type, so values move
 * between the two only by copying each String.
 */
package com.yq.hzd.ui.myteam.bean.team;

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
