/*
 * Maps one row of the hxFriend table through ORMLite and turns it into a FriendBean for other
 * code. getShowName resolves the name to display, and parseToFriendBean uses it so both paths
 * agree.
 */
package com.yq.hlj.bean.chat;

import com.fenvovan.hlj.bean.chat.FriendBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A chat user; username is the chat id (the wkId), showName the name the user gave him, else name. */
@DatabaseTable(tableName = "hxFriend")
public class HXFriend {
    /**
     * id = true makes wkId the primary key with values supplied by the app, not generated; the
     * one-argument constructor leaves it null.
     */
    @DatabaseField(id = true)
    private String wkId;
    @DatabaseField
    private String username;
    @DatabaseField
    private String name;
    @DatabaseField
    private String nick;
    @DatabaseField
    private String showName;
    @DatabaseField
    private String picUrl;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String header;

    public HXFriend() {
    }

    public HXFriend(String username) {
        this.username = username;
    }

    public String getShowName() {
        // Falls back to name when showName is null or empty; with showName "" and name "A" it
        // returns "A", and it returns null if both are unset.
        return showName != null && showName.length() > 0 ? showName : name;
    }

    /**
     * Copies only wkId, the resolved display name, picUrl and signature; username, nick and header
     * are not carried over.
     */
    public FriendBean parseToFriendBean() {
        FriendBean friend = new FriendBean();
        friend.setWkId(wkId);
        friend.setName(getShowName());
        friend.setPicUrl(picUrl);
        friend.setSignature(signature);
        return friend;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter and setter names differ, so bean introspection sees a read-only nickname and a
     * write-only nick.
     */
    public String getNickname() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
