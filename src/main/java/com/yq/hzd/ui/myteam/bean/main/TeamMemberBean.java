/*
 * Holds one team member: a worker id, name, picture link, position and an isStandard int. Getters
 * and setters store the values as given, with no checks.
 */
package com.yq.hzd.ui.myteam.bean.main;

public class TeamMemberBean {
    private String wkId;
    private String name;
    private String picUrl;
    private String position;
    /**
     * An int flag rather than a boolean; it is 0 until set, and what each value means is up to the
     * code that reads it.
     */
    private int isStandard;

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }
}
