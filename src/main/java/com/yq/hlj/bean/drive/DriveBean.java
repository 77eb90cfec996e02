/*
 * Describes a self-drive trip: wkId, name and picture, title, creation time, cover and file
 * images, route endpoints, times, cost text, tips, a member list, payment, ownership, state and
 * join flags, detail entries and a groupId. Every accessor stores or returns its value unchanged.
 * The three lists and the ImageBean are kept by reference, so edits made through a getter alter
 * this trip.
 */
package com.yq.hlj.bean.drive;

import com.yq.hlj.bean.ImageBean;

import java.io.Serializable;
import java.util.List;

/** A self-drive trip. */
public class DriveBean implements Serializable {
    private String id;
    private String wkId;
    private String name;
    private String picUrl;
    private String activityTitle;
    private long createTime;
    /**
     * A single ImageBean, unlike files, which holds a list of them.
     */
    private ImageBean pics;
    private List<ImageBean> files;
    private String startingPlace;
    private String terminus;
    /**
     * Times are longs here, as in CreateDriveShowBean, so they copy across without conversion,
     * while the place fields are named startingPlace and terminus rather than startCity and
     * endCity.
     */
    private long startTime;
    private long returnTime;
    /**
     * Text rather than a number, unlike the double in CreateDriveShowBean; "300" and "300.00" stay
     * distinct strings until parsed.
     */
    private String costEstimate;
    private String costDescription;
    private String travelTip;
    private String strokeDescription;
    private List<MemberBean> members;
    /**
     * Boxed Integer, so it can be null when no value was set, unlike isJoin, which is an int and
     * reads 0 in that case; unboxing a null isPay into an int throws a NullPointerException.
     */
    private Integer isPay;
    /**
     * The getter is named getIsmine rather than isIsmine; JavaBeans accepts a get prefix for
     * booleans too, so the property is still ismine.
     */
    private boolean ismine;
    /**
     * state and isJoin are plain ints defaulting to 0; this class attaches no meaning to their
     * values.
     */
    private int state;
    private int isJoin;
    private List<InforsBean> infors;
    private String groupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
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

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ImageBean getPics() {
        return pics;
    }

    public void setPics(ImageBean pics) {
        this.pics = pics;
    }

    public List<ImageBean> getFiles() {
        return files;
    }

    public void setFiles(List<ImageBean> files) {
        this.files = files;
    }

    public String getStartingPlace() {
        return startingPlace;
    }

    public void setStartingPlace(String startingPlace) {
        this.startingPlace = startingPlace;
    }

    public String getTerminus() {
        return terminus;
    }

    public void setTerminus(String terminus) {
        this.terminus = terminus;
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

    public String getCostEstimate() {
        return costEstimate;
    }

    public void setCostEstimate(String costEstimate) {
        this.costEstimate = costEstimate;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public String getTravelTip() {
        return travelTip;
    }

    public void setTravelTip(String travelTip) {
        this.travelTip = travelTip;
    }

    public String getStrokeDescription() {
        return strokeDescription;
    }

    public void setStrokeDescription(String strokeDescription) {
        this.strokeDescription = strokeDescription;
    }

    public List<MemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }

    public boolean getIsmine() {
        return ismine;
    }

    public void setIsmine(boolean ismine) {
        this.ismine = ismine;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public List<InforsBean> getInfors() {
        return infors;
    }

    public void setInfors(List<InforsBean> infors) {
        this.infors = infors;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
