/*
 * Maps one comment to a row of the neighborCircleCom table through ORMLite: author id, name and
 * picture, the text, the creation time and the reply target name.
 */
package com.yq.hlj.bean.circle.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A comment (or reply) under the circle post wId, written by comId. */
@DatabaseTable(tableName = "neighborCircleCom")
public class NeighborCircleCom implements Serializable {
    /**
     * id = true: the string key is supplied by callers, not generated by the database.
     */
    @DatabaseField(id = true)
    private String id;
    /**
     * Plain string column, not an ORMLite foreign field, so loading a comment does not load its
     * post.
     */
    @DatabaseField
    private String wId;
    @DatabaseField
    private String comId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String picurl;
    @DatabaseField
    private String text;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private String replyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Under the JavaBeans naming rule the pair getWId/setWId names the property WId, not wId, so
     * tools that map bean properties by name see WId while field-based mapping sees wId.
     */
    public String getWId() {
        return wId;
    }

    public void setWId(String wId) {
        this.wId = wId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The author of the comment this one replies to; null for a plain comment. */
    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
