/*
 * Holds a friend's user id, name and face image URL as strings with plain accessors. Nothing is
 * validated, so each is null until set.
 */
package com.yq.hlj.ui.msg.bean.friend;

public class FriendItemBean {
    private String userId;
    private String name;
    private String faceImageUrl;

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

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public void setFaceImageUrl(String faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }
}
