/*
 * Earnings payload that FastJson fills: all-time and current-month fee strings, which MeFragment
 * puts directly into its two earnings text views.
 */
package com.yq.hlj.ui.me.bean;

public class MySaleRpBean {

    private String myTotalFee;
    private String myMonthTotalFee;

    public String getMyTotalFee() {
        return myTotalFee;
    }

    public void setMyTotalFee(String myTotalFee) {
        this.myTotalFee = myTotalFee;
    }

    public String getMyMonthTotalFee() {
        return myMonthTotalFee;
    }

    public void setMyMonthTotalFee(String myMonthTotalFee) {
        this.myMonthTotalFee = myMonthTotalFee;
    }
}
