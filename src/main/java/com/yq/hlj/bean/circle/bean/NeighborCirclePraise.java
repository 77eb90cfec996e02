/*
 * Maps one praise to a row of the neighborCirclePraise table through ORMLite, with the praiser's
 * name and picture, a creation time and an isShowPraise flag.
 */
package com.yq.hlj.bean.circle.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A praise of the circle post wId by zId. */
@DatabaseTable(tableName = "neighborCirclePraise")
public class NeighborCirclePraise implements Serializable {
    /**
     * Key supplied by callers rather than generated by the database.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String wId;
    @DatabaseField
    private String zId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String picurl;
    @DatabaseField
    private long createTime;
    /**
     * An int flag defaulting to 0; this class gives no meaning to its values.
     */
    @DatabaseField
    private int isShowPraise;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWId() {
        return wId;
    }

    public void setWId(String wId) {
        this.wId = wId;
    }

    /**
     * getZId/setZId name the bean property ZId under the JavaBeans rule, as with WId; field-based
     * mapping still uses zId.
     */
    public String getZId() {
        return zId;
    }

    public void setZId(String zId) {
        this.zId = zId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsShowPraise() {
        return isShowPraise;
    }

    public void setIsShowPraise(int isShowPraise) {
        this.isShowPraise = isShowPraise;
    }
}
