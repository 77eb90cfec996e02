package com.fenvovan.hlj.bean;

import com.fenvovan.hlj.bean.setting.USetting;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/** The logged-in user as the server sends it; also the row the app keeps to log in again. */
@DatabaseTable(tableName = "auser")
public class Auser implements Serializable {
    @DatabaseField(id = true)
    private String wkId;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String psw;
    @DatabaseField
    private String token;
    @DatabaseField
    private String name;
    @DatabaseField
    private String picUrl;
    @DatabaseField
    private String bigPicUrl;
    @DatabaseField
    private String myCode;
    @DatabaseField
    private String inviteCode;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String age;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String area;
    @DatabaseField
    private String email;
    @DatabaseField
    private String zfbAccount;
    @DatabaseField
    private String zfbName;
    @DatabaseField
    private String username;
    @DatabaseField
    private String openBank;
    @DatabaseField
    private String openBankAdds;
    @DatabaseField
    private String bankId;
    @DatabaseField
    private int permissionSign;
    @DatabaseField
    private String usrType;
    @DatabaseField
    private int role;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<UDeptBean> udept;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private USetting usetting;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public String getMyCode() {
        return myCode;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZfbAccount() {
        return zfbAccount;
    }

    public void setZfbAccount(String zfbAccount) {
        this.zfbAccount = zfbAccount;
    }

    public String getZfbName() {
        return zfbName;
    }

    public void setZfbName(String zfbName) {
        this.zfbName = zfbName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getOpenBankAdds() {
        return openBankAdds;
    }

    public void setOpenBankAdds(String openBankAdds) {
        this.openBankAdds = openBankAdds;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public int getPermissionSign() {
        return permissionSign;
    }

    public void setPermissionSign(int permissionSign) {
        this.permissionSign = permissionSign;
    }

    public String getUsrType() {
        return usrType;
    }

    public void setUsrType(String usrType) {
        this.usrType = usrType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public ArrayList<UDeptBean> getUdept() {
        return udept;
    }

    public void setUdept(ArrayList<UDeptBean> udept) {
        this.udept = udept;
    }

    public USetting getUsetting() {
        return usetting;
    }

    public void setUsetting(USetting usetting) {
        this.usetting = usetting;
    }
}
