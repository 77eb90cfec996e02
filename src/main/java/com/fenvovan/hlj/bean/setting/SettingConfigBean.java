package com.fenvovan.hlj.bean.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A user's local message settings (1 = on); startTime/endTime are minutes of the day. */
@DatabaseTable(tableName = "settingConfig")
public class SettingConfigBean {
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private int receiveNewMsg;
    @DatabaseField
    private int receiveMsgDetail;
    @DatabaseField
    private int soundSwitch;
    @DatabaseField
    private int newMsgSound;
    @DatabaseField
    private int vibrate;
    @DatabaseField
    private int addFriendCheck;
    @DatabaseField
    private int nameAddFriend;
    @DatabaseField
    private int telAddFriend;
    @DatabaseField
    private int baseInfoShow;
    @DatabaseField
    private int xqShow;
    @DatabaseField
    private int district;
    @DatabaseField
    private int startTime;
    @DatabaseField
    private int endTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getReceiveNewMsg() {
        return receiveNewMsg;
    }

    public void setReceiveNewMsg(int receiveNewMsg) {
        this.receiveNewMsg = receiveNewMsg;
    }

    public int getReceiveMsgDetail() {
        return receiveMsgDetail;
    }

    public void setReceiveMsgDetail(int receiveMsgDetail) {
        this.receiveMsgDetail = receiveMsgDetail;
    }

    public int getSoundSwitch() {
        return soundSwitch;
    }

    public void setSoundSwitch(int soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

    public int getNewMsgSound() {
        return newMsgSound;
    }

    public void setNewMsgSound(int newMsgSound) {
        this.newMsgSound = newMsgSound;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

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

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
