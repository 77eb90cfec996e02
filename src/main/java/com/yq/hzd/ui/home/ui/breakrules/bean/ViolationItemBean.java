/*
 * Plain serializable record for one violation entry. Every field is a string, so amounts and
 * points keep exactly the text they were set with. Being Serializable lets a whole entry be placed
 * in an Intent or Bundle extra.
 */
package com.yq.hzd.ui.home.ui.breakrules.bean;

import java.io.Serializable;

/** One traffic violation of a car. */
public class ViolationItemBean implements Serializable {
    private String id;
    private String date;
    private String area;
    private String act;
    private String code;
    /**
     * Text, not a number: parse it before summing fines, and expect null when it was never set.
     */
    private String money;
    /**
     * Points as text, handled the same way as money.
     */
    private String fen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }
}
