/*
 * Holds one entry of ClientDetailBean's item list: eight string fields plus a list of
 * CarsTwosBean, each with a plain getter and setter. Dates and status stay strings, so any parsing
 * or comparing is up to the caller.
 */
package com.yq.hlj.ui.me.myclient.bean;

import java.util.List;

public class ClientDetailItemBean {
    private String id;
    private String userId;
    private String name;
    private String mobile;
    private String id_card_no;
    /**
     * Kept as a raw string; this class enforces no set of allowed values.
     */
    private String status;
    private String create_date;
    private String update_date;
    /**
     * Null until setCarsTwos is called. The setter stores the given list reference, so later
     * changes to that list show through getCarsTwos.
     */
    private List<CarsTwosBean> carsTwos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public List<CarsTwosBean> getCarsTwos() {
        return carsTwos;
    }

    public void setCarsTwos(List<CarsTwosBean> carsTwos) {
        this.carsTwos = carsTwos;
    }
}
