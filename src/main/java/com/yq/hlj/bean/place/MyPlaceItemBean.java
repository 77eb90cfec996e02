/*
 * Maps a saved delivery address to the ORMLite table myPlace, with every column a String. The
 * primary key is an id string that the caller supplies, not a generated value, so it must be set
 * before the row is stored. Two objects with the same id map to the same row.
 */
package com.yq.hlj.bean.place;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A delivery address of the user wkId; isDefault is "1" for the default one. */
@DatabaseTable(tableName = "myPlace")
public class MyPlaceItemBean {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String wkId;
    @DatabaseField
    private String consignee;
    @DatabaseField
    private String phoneNum;
    @DatabaseField
    private String area;
    @DatabaseField
    private String address;
    /**
     * This is a String, not a boolean. The class does nothing to keep a single address per wkId
     * marked as the default.
     */
    @DatabaseField
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
