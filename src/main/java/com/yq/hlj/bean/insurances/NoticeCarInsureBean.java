/*
 * Maps a car-insurance notice to the ORMLite table noticeCarInsure, one row per notice, and
 * carries a quote list beside it in memory only. Columns take the field names, except keyId, which
 * is stored as KeyId. The policys list has no @DatabaseField, so saving a row drops it. A row
 * loaded from the table has policys null until setPolicys is called.
 */
package com.yq.hlj.bean.insurances;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/** A car-insurance progress notice of the user belongWkid; its quotes are matched by time. */
@DatabaseTable(tableName = "noticeCarInsure")
public class NoticeCarInsureBean {
    /**
     * The database assigns this value when the row is created. It has no accessor, so ORMLite
     * fills it by reflection and callers cannot read it through this class.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String belongWkid;
    @DatabaseField
    private long time;
    @DatabaseField(columnName = "KeyId")
    private String keyId;
    @DatabaseField
    private int type;
    @DatabaseField
    private int status;
    @DatabaseField
    private String orderId;
    @DatabaseField
    private String licensePlate;
    /**
     * unRead and unNotice are plain int columns that start at 0 in a new object. The code here
     * puts no range on them.
     */
    @DatabaseField
    private int unRead;
    @DatabaseField
    private int unNotice;
    private List<NoticePolicyBean> policys;

    public String getBelongWkid() {
        return belongWkid;
    }

    public void setBelongWkid(String belongWkid) {
        this.belongWkid = belongWkid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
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

    public List<NoticePolicyBean> getPolicys() {
        return policys;
    }

    public void setPolicys(List<NoticePolicyBean> policys) {
        this.policys = policys;
    }
}
