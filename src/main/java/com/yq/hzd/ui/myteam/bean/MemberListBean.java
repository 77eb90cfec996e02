/*
 * Holds one member's row: the identity strings position, wkid, name, picUrl and mobile, paired
 * MonthBef and MonthNow sale and team figures, running totals, and two load flags that start
 * false. Callers set the flags through setLoaded_sale and setLoaded_team, apart from the data. A
 * row can therefore carry sale figures while its team figures are still unset, or the reverse.
 * Every figure is a String, so any sum or comparison needs parsing first, and a field left unset
 * stays null.
 */
package com.yq.hzd.ui.myteam.bean;

public class MemberListBean {

    /**
     * Both flags are plain booleans, so each reads false until its setter is called, and nothing
     * here resets them or ties them to the figures below.
     */
    private boolean isLoaded_sale;
    private boolean isLoaded_team;

    /**
     * The getter keeps the underscore from the field name, so the pair is isLoaded_sale() and
     * setLoaded_sale() rather than a camel-case pair; the team flag follows the same pattern.
     */
    public boolean isLoaded_sale() {
        return isLoaded_sale;
    }

    public void setLoaded_sale(boolean loaded_sale) {
        isLoaded_sale = loaded_sale;
    }

    public boolean isLoaded_team() {
        return isLoaded_team;
    }

    public void setLoaded_team(boolean loaded_team) {
        isLoaded_team = loaded_team;
    }

    /**
     * Identity values are stored exactly as given: no setter checks or trims them, and a null
     * passed in is kept as null.
     */
    private String position;
    private String wkid;
    private String name;
    private String picUrl;
    private String mobile;

    /**
     * Sale figures come in pairs, MonthBef and MonthNow, for fee and for order count, plus
     * totalFee and totalOrderCount. Because they are Strings, a value such as "12.50" must be
     * parsed before it is added or compared, and the class never relates the monthly pair to the
     * total.
     */
    private String totalFeeMonthBef;
    private String totalFeeMonthNow;
    private String totalOrderCountMonthBef;
    private String totalOrderCountMonthNow;
    private String totalFee;
    private String totalOrderCount;
    /**
     * Team figures use the same MonthBef and MonthNow pairing for teamCount and teamMemberTotal,
     * with no totals of their own in this class.
     */
    private String teamCountMonthBef;
    private String teamCountMonthNow;
    private String teamMemberTotalMonthBef;
    private String teamMemberTotalMonthNow;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWkid() {
        return wkid;
    }

    public void setWkid(String wkid) {
        this.wkid = wkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotalFeeMonthBef() {
        return totalFeeMonthBef;
    }

    public void setTotalFeeMonthBef(String totalFeeMonthBef) {
        this.totalFeeMonthBef = totalFeeMonthBef;
    }

    public String getTotalFeeMonthNow() {
        return totalFeeMonthNow;
    }

    public void setTotalFeeMonthNow(String totalFeeMonthNow) {
        this.totalFeeMonthNow = totalFeeMonthNow;
    }

    public String getTotalOrderCountMonthBef() {
        return totalOrderCountMonthBef;
    }

    public void setTotalOrderCountMonthBef(String totalOrderCountMonthBef) {
        this.totalOrderCountMonthBef = totalOrderCountMonthBef;
    }

    public String getTotalOrderCountMonthNow() {
        return totalOrderCountMonthNow;
    }

    public void setTotalOrderCountMonthNow(String totalOrderCountMonthNow) {
        this.totalOrderCountMonthNow = totalOrderCountMonthNow;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(String totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public String getTeamCountMonthBef() {
        return teamCountMonthBef;
    }

    public void setTeamCountMonthBef(String teamCountMonthBef) {
        this.teamCountMonthBef = teamCountMonthBef;
    }

    public String getTeamCountMonthNow() {
        return teamCountMonthNow;
    }

    public void setTeamCountMonthNow(String teamCountMonthNow) {
        this.teamCountMonthNow = teamCountMonthNow;
    }

    public String getTeamMemberTotalMonthBef() {
        return teamMemberTotalMonthBef;
    }

    public void setTeamMemberTotalMonthBef(String teamMemberTotalMonthBef) {
        this.teamMemberTotalMonthBef = teamMemberTotalMonthBef;
    }

    public String getTeamMemberTotalMonthNow() {
        return teamMemberTotalMonthNow;
    }

    public void setTeamMemberTotalMonthNow(String teamMemberTotalMonthNow) {
        this.teamMemberTotalMonthNow = teamMemberTotalMonthNow;
    }
}
