/*
 * Collects the values of a trip: cover picture, title, start and end cities, start and return
 * times, a cost estimate with its description, a stroke description, a travel tip and a list of
 * detail entries. It has no logic; every setter stores its argument as given and every getter
 * returns it.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;
import java.util.List;

/** A trip (or travel note) being created, shown for preview before it is sent. */
public class CreateDriveShowBean implements Serializable {
    private String picUrl;
    private String title;
    private String startCity;
    private String endCity;
    /**
     * startTime and returnTime are independent longs; their order is up to the callers that set
     * them.
     */
    private long startTime;
    private long returnTime;
    /**
     * A double here, while DriveBean keeps costEstimate as a String, so moving a value between the
     * two needs formatting or parsing, e.g. 1500.0 becomes "1500.0" through String.valueOf.
     */
    private double costEstimate;
    private String costDescription;
    private String strokeDescription;
    private String travelTip;
    /**
     * The list is kept by reference, so later changes to the caller's list show up here.
     */
    private List<EditDetailBean> inforDetails;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public double getCostEstimate() {
        return costEstimate;
    }

    public void setCostEstimate(double costEstimate) {
        this.costEstimate = costEstimate;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public String getStrokeDescription() {
        return strokeDescription;
    }

    public void setStrokeDescription(String strokeDescription) {
        this.strokeDescription = strokeDescription;
    }

    public String getTravelTip() {
        return travelTip;
    }

    public void setTravelTip(String travelTip) {
        this.travelTip = travelTip;
    }

    public List<EditDetailBean> getInforDetails() {
        return inforDetails;
    }

    public void setInforDetails(List<EditDetailBean> inforDetails) {
        this.inforDetails = inforDetails;
    }
}
