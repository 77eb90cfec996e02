/*
 * Plain holder for one group member: wkId, wkIdBelong, showName and groupId, all strings. It has
 * no persistence mapping and is not Serializable, and every accessor stores or returns its value
 * unchanged.
 */
package com.yq.hlj.bean.chat;

public class GroupMember {
    private String wkId;
    private String wkIdBelong;
    private String showName;
    private String groupId;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getWkIdBelong() {
        return wkIdBelong;
    }

    public void setWkIdBelong(String wkIdBelong) {
        this.wkIdBelong = wkIdBelong;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
