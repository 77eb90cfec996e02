/*
 * Describes one points record as an ORMLite row in the "integralDetailBean" table, holding amount,
 * order, vehicle, bank and timing fields plus unRead and unNotice. Every field carries
 * @DatabaseField, so each one becomes its own column. The class has only getters and setters, with
 * no logic between them. Serializable lets a whole record travel in an Intent or Bundle.
 */
package com.yq.hzd.ui.integral.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite creates and queries the table by the name given here, not by the class name, so renaming
 * it points the DAO at a different table.
 */
@DatabaseTable(tableName = "integralDetailBean")
public class IntegralDetailBean implements Serializable {

    /**
     * No field in the class sets id or generatedId, so ORMLite id-based calls such as queryForId
     * can't be used and rows are found by queries on columns like infoId.
     */
    @DatabaseField
    private String infoId;
    /**
     * Points and orderMoney are stored as text, so any arithmetic needs parsing first, and a null
     * or non-numeric value is kept exactly as given.
     */
    @DatabaseField
    private String points;
    @DatabaseField
    private int type;
    @DatabaseField
    private String orderMoney;
    @DatabaseField
    private String oname;
    @DatabaseField
    private int exchangeState;
    /**
     * This time and the two longs below are bare numbers; the class sets no unit or zone for them.
     */
    @DatabaseField
    private long createTime;

    @DatabaseField
    private String vhlNo;
    @DatabaseField
    private String wkId;

    @DatabaseField
    private String openBank;
    @DatabaseField
    private String openBankAdds;
    @DatabaseField
    private String username;
    @DatabaseField
    private String bankId;

    @DatabaseField
    private long noticeTime;

    @DatabaseField
    private long settlementTime;

    /**
     * Stays at the int default 0 until set.
     */
    @DatabaseField
    private int unRead;

    /**
     * Starts at 1 for objects built in code, so a new record saved without calling setUnNotice is
     * stored with 1. A record loaded from the table gets the stored column value instead.
     */
    @DatabaseField
    private int unNotice = 1;

    public long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(long settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public int getUnNotice() {
        return unNotice;
    }

    public void setUnNotice(int unNotice) {
        this.unNotice = unNotice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExchangeState() {
        return exchangeState;
    }

    public void setExchangeState(int exchangeState) {
        this.exchangeState = exchangeState;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getVhlNo() {
        return vhlNo;
    }

    public void setVhlNo(String vhlNo) {
        this.vhlNo = vhlNo;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

}
