package com.fenvovan.hlj.bean.setting;

import java.io.Serializable;

public class USetting implements Serializable {
    private int addFriendCheck;
    private int nameAddFriend;
    private int telAddFriend;
    private int roomNoShow;
    private int baseInfoShow;
    private int xqShow;
    private int searchFriend;

    public int getAddFriendCheck() {
        return addFriendCheck;
    }

    public void setAddFriendCheck(int addFriendCheck) {
        this.addFriendCheck = addFriendCheck;
    }

    public int getNameAddFriend() {
        return nameAddFriend;
    }

    public void setNameAddFriend(int nameAddFriend) {
        this.nameAddFriend = nameAddFriend;
    }

    public int getTelAddFriend() {
        return telAddFriend;
    }

    public void setTelAddFriend(int telAddFriend) {
        this.telAddFriend = telAddFriend;
    }

    public int getRoomNoShow() {
        return roomNoShow;
    }

    public void setRoomNoShow(int roomNoShow) {
        this.roomNoShow = roomNoShow;
    }

    public int getBaseInfoShow() {
        return baseInfoShow;
    }

    public void setBaseInfoShow(int baseInfoShow) {
        this.baseInfoShow = baseInfoShow;
    }

    public int getXqShow() {
        return xqShow;
    }

    public void setXqShow(int xqShow) {
        this.xqShow = xqShow;
    }

    public int getSearchFriend() {
        return searchFriend;
    }

    public void setSearchFriend(int searchFriend) {
        this.searchFriend = searchFriend;
    }
}
