/*
 * One selectable policy product: a numeric id and goodsname, stored as given with no checks.
 */
package com.yq.hzd.ui.policy.bean;

public class PolicyGoodsBean {
    private int id;
    private String goodsname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }
}
