package com.yq.hzd.ui.earn.bean;

import java.io.Serializable;

/**
 * Serializable record for one earnings entry, holding a car number and two amounts, money and
 * syMoney, as strings, with plain getters and setters.
 */
public class EarnItemBean implements Serializable {
    private String carNo;
    private String money;
    private String syMoney;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSyMoney() {
        return syMoney;
    }

    public void setSyMoney(String syMoney) {
        this.syMoney = syMoney;
    }
}
