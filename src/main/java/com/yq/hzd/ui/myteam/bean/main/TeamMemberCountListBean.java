/*
 * Pairs a year_month string with that month's team figures; the string is stored unparsed, so its
 * format is whatever the caller supplied.
 */
package com.yq.hzd.ui.myteam.bean.main;

/**
 * 这个为团队的数据
 */
public class TeamMemberCountListBean {

    private TeamDataBean data;
    private String year_month;

    public TeamDataBean getData() {
        return data;
    }

    public void setData(TeamDataBean data) {
        this.data = data;
    }

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

}
