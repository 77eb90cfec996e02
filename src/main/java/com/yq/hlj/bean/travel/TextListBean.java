/*
 * Holds one text-list row with car_id, user_name, discount and cost, all as Strings. Discount and
 * cost are kept as text, so any sum or comparison needs parsing first. No setter checks that they
 * are numbers.
 */
package com.yq.hlj.bean.travel;

public class TextListBean {
    private String car_id;
    private String user_name;
    private String discount;
    private String cost;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
