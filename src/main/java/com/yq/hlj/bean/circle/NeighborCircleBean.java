/*
 * Maps one neighbour-circle post to a row of the neighborCircle table through ORMLite, with the
 * author, text, time, flags and a list of picture entries. Comments and praises ride along in
 * memory only: their lists have no @DatabaseField, so saving this row does not store them.
 */
package com.yq.hlj.bean.circle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.yq.hlj.bean.circle.bean.NeighborCircleCom;
import com.yq.hlj.bean.circle.bean.NeighborCircleContent;
import com.yq.hlj.bean.circle.bean.NeighborCirclePraise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A neighbour-circle post by wkId kept for belongWkid; one made here has a sign until the server gives it an id. */
@DatabaseTable(tableName = "neighborCircle")
public class NeighborCircleBean implements Serializable {
    /**
     * Database-generated row key stored in column _id, separate from the string id; it has no
     * accessors.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int rowId;
    /**
     * Only a setter exists; the value is written to the row but cannot be read back through this
     * class.
     */
    @DatabaseField
    private String belongWkid;
    @DatabaseField
    private String id;
    @DatabaseField
    private String sign;
    @DatabaseField
    private String wkId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String picUrl;
    @DatabaseField
    private String content;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private int type;
    @DatabaseField
    private int power;
    @DatabaseField
    private int send;
    @DatabaseField
    private int unreadCircle;
    /**
     * Persisted but with no accessors here; ORMLite fills it by field when loading.
     */
    @DatabaseField
    private boolean isShield;
    /**
     * Stored as one serialized column; the field is an ArrayList rather than List because
     * DataType.SERIALIZABLE needs a Serializable field type.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<NeighborCircleContent> neighborCircleContents;
    /**
     * Not mapped to a column, so loaded posts start with this null until a caller sets it; the
     * praise list below behaves the same.
     */
    private List<NeighborCircleCom> neighborCircleComs;
    private List<NeighborCirclePraise> neighborCirclePraises;

    public void setBelongWkid(String belongWkid) {
        this.belongWkid = belongWkid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public int getUnreadCircle() {
        return unreadCircle;
    }

    public void setUnreadCircle(int unreadCircle) {
        this.unreadCircle = unreadCircle;
    }

    public List<NeighborCircleContent> getNeighborCircleContents() {
        // Returns the stored list itself, so changes made through it alter this post.
        return neighborCircleContents;
    }

    public void setNeighborCircleContents(List<NeighborCircleContent> neighborCircleContents) {
        // Copies any given List into a new ArrayList, which keeps the field Serializable and
        // detaches it from the caller's list, while null stays null. Example: an immutable
        // one-item list becomes a fresh one-element ArrayList.
        this.neighborCircleContents = neighborCircleContents == null ? null
                : new ArrayList<NeighborCircleContent>(neighborCircleContents);
    }

    public List<NeighborCircleCom> getNeighborCircleComs() {
        return neighborCircleComs;
    }

    public void setNeighborCircleComs(List<NeighborCircleCom> neighborCircleComs) {
        this.neighborCircleComs = neighborCircleComs;
    }

    public List<NeighborCirclePraise> getNeighborCirclePraises() {
        return neighborCirclePraises;
    }

    public void setNeighborCirclePraises(List<NeighborCirclePraise> neighborCirclePraises) {
        this.neighborCirclePraises = neighborCirclePraises;
    }
}
