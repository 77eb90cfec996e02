/*
 * Holds one entry of a group account book as plain values with no persistence mapping: id,
 * groupId, type, money, title, memo, author wkId and name, and createTime.
 */
package com.yq.hlj.bean.committee;

import java.io.Serializable;

/** One entry of a group's account book: type 1 income, 0 expenditure; money as entered. */
public class BooksBean implements Serializable {
    private String id;
    private String groupId;
    /**
     * An int with no range check, so values other than the two described above are accepted and
     * stored.
     */
    private int type;
    /**
     * Kept as a String, so no rounding happens here; totals need each value parsed, e.g. "12.50"
     * and "7.5" add to 20.0 only after conversion.
     */
    private String money;
    private String title;
    private String memo;
    private String wkId;
    private String name;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
