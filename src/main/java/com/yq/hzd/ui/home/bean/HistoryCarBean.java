/*
 * Pairs a plate number with an owner name for one car, the row data that HistoryCarAdapter shows.
 */
package com.yq.hzd.ui.home.bean;

public class HistoryCarBean {
    private String carNo;
    private String ownerName;

    public HistoryCarBean() {
    }

    /**
     * Builds an entry in one step. The no-argument constructor leaves both fields null, and the
     * adapter then shows empty text.
     */
    public HistoryCarBean(String carNo, String ownerName) {
        this.carNo = carNo;
        this.ownerName = ownerName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
