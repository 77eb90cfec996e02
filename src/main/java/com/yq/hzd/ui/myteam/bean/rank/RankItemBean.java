/*
 * One row of a team ranking: worker id, name, level, a numeric ranking and the month's order count
 * and fee total, each with a plain getter and setter.
 */
package com.yq.hzd.ui.myteam.bean.rank;

public class RankItemBean {
    private String wkId;
    private String name;
    private String level;
    /**
     * The only numeric field; it is 0 until set.
     */
    private int ranking;
    /**
     * Both month totals are strings, so sorting or summing them needs parsing first; compared as
     * text, "9" comes after "10".
     */
    private String totalOrderCountMonth;
    private String totalFeeMonth;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getTotalOrderCountMonth() {
        return totalOrderCountMonth;
    }

    public void setTotalOrderCountMonth(String totalOrderCountMonth) {
        this.totalOrderCountMonth = totalOrderCountMonth;
    }

    public String getTotalFeeMonth() {
        return totalFeeMonth;
    }

    public void setTotalFeeMonth(String totalFeeMonth) {
        this.totalFeeMonth = totalFeeMonth;
    }
}
