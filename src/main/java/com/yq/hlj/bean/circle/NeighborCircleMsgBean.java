/*
 * Maps each comment or praise notice to a row of the neighborCircleMsg table through ORMLite, with
 * the sender, text, time, the post and content it refers to, and read and delete flags. Rows are
 * keyed by a database-generated id and carry the belongWkid they were stored for.
 */
package com.yq.hlj.bean.circle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A comment or praise on a circle post, kept as a message of the circle (type 1 comment, 0 praise). */
@DatabaseTable(tableName = "neighborCircleMsg")
public class NeighborCircleMsgBean {
    /**
     * Generated by the database on insert and not exposed through accessors.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String belongWkid;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String faceUrl;
    @DatabaseField
    private String content;
    @DatabaseField
    private long time;
    /**
     * dynamicId and contentId have no foreign mapping, so ORMLite stores them as plain text
     * columns.
     */
    @DatabaseField
    private String dynamicId;
    @DatabaseField
    private String contentId;
    @DatabaseField
    private int type;
    /**
     * Starts at 1 in every new instance, so a freshly built message counts as unread until
     * setUnRead changes it; rows loaded by ORMLite take the stored value instead.
     */
    @DatabaseField
    private int unRead = 1;
    /**
     * Defaults to 0 as an int field; in this class only setIsDelete changes it.
     */
    @DatabaseField
    private int isDelete;

    public String getBelongWkid() {
        return belongWkid;
    }

    public void setBelongWkid(String belongWkid) {
        this.belongWkid = belongWkid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
