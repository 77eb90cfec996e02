/*
 * Plain data holder with four string fields, each with a getter and setter, and no validation or
 * conversion. ClientDetailItemBean keeps a list of these in its carsTwos field.
 */
package com.yq.hlj.ui.me.myclient.bean;

public class CarsTwosBean {
    private String cardNo;
    private String cname;
    private String model;
    private String engine_number;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }
}
