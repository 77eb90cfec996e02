/*
 * Plain data holder for one wallet movement, with getters and setters only.
 */
package com.yq.hlj.bean.wallet;

/** One wallet movement; createtime in epoch milliseconds, cost starts with "-" for money out. */
public class MoneyDetail {
    private long createtime;
    /**
     * Set apart from createtime; nothing here derives one from the other.
     */
    private String date;
    /**
     * Amount kept as text, so the sign is a character test, not a numeric one.
     */
    private String cost;
    private String memo;

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
