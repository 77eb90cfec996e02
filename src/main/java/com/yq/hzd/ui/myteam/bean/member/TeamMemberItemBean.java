/*
 * Holds one entry of a team member list: worker id, name, picture link, mobile and position, all
 * strings. It carries mobile where TeamMemberBean has isStandard.
 */
package com.yq.hzd.ui.myteam.bean.member;

public class TeamMemberItemBean {
    /**
     * Kept as text and never parsed, so ids compare as strings.
     */
    private String wkId;
    private String name;
    private String picUrl;
    private String mobile;
    private String position;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
