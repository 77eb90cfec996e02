/*
 * Pairs one TeamDataBean with its year_month label, the same shape as SaleItemBean but with team
 * data.
 */
package com.yq.hzd.ui.myteam.bean.team;

public class TeamItemBean {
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
