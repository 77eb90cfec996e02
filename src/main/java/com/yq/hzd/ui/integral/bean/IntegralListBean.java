/*
 * Holds one points-list entry as plain fields with getters and setters and has no ORMLite
 * annotations, so it isn't kept in a table. IntegralListResponseBean carries a List of these, and
 * Serializable lets an entry be passed in an Intent.
 */
package com.yq.hzd.ui.integral.bean;

import java.io.Serializable;

public class IntegralListBean implements Serializable {

    private String id;
    /**
     * pointsAll, points and orderMoney are strings, so they must be parsed before they are summed
     * or compared as numbers.
     */
    private String pointsAll;
    private String points;
    /**
     * type and exchangeState are raw ints; this class defines no constants for their values.
     */
    private int type;
    private String vhlNo;
    private int exchangeState;
    private String orderMoney;
    /**
     * createTime is a bare long with no unit set here.
     */
    private long createTime;
    private String orderWkId;
    private String vhlId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPointsAll() {
        return pointsAll;
    }

    public void setPointsAll(String pointsAll) {
        this.pointsAll = pointsAll;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVhlNo() {
        return vhlNo;
    }

    public void setVhlNo(String vhlNo) {
        this.vhlNo = vhlNo;
    }

    public int getExchangeState() {
        return exchangeState;
    }

    public void setExchangeState(int exchangeState) {
        this.exchangeState = exchangeState;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderWkId() {
        return orderWkId;
    }

    public void setOrderWkId(String orderWkId) {
        this.orderWkId = orderWkId;
    }

    public String getVhlId() {
        return vhlId;
    }

    public void setVhlId(String vhlId) {
        this.vhlId = vhlId;
    }
}
