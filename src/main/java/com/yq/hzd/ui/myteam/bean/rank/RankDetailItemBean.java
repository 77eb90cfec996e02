/*
 * Holds four strings read by RankDetailAdapter, which shows a dash for an empty plate, owner or
 * premium and a blank for an empty time.
 */
package com.yq.hzd.ui.myteam.bean.rank;

/** One policy of a ranked member's month: plate, owner, premium and when it was made. */
public class RankDetailItemBean {
    private String carNo;
    private String name;
    /**
     * Text, not a number: it is shown as given with a currency suffix, so nothing rounds or
     * formats it.
     */
    private String money;
    private String createTime;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
