/*
 * Holds the current user's own ranking figures: name, level, ranking and the month's fee total. It
 * is a subset of RankItemBean, without worker id or order count.
 */
package com.yq.hzd.ui.myteam.bean.rank;

public class SelfBean {
    private String name;
    private String level;
    private int ranking;
    /**
     * Text, as in RankItemBean, so it must be parsed before any arithmetic.
     */
    private String totalFeeMonth;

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

    public String getTotalFeeMonth() {
        return totalFeeMonth;
    }

    public void setTotalFeeMonth(String totalFeeMonth) {
        this.totalFeeMonth = totalFeeMonth;
    }
}
