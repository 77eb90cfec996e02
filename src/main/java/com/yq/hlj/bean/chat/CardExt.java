/*
 * Describes a card with a numeric type, object id, name and picture, plus optional category,
 * status and sender fields. The three filled constructors each set a different subset and leave
 * the rest at their defaults (0 for ints, null for strings), and the no-argument one sets nothing.
 */
package com.yq.hlj.bean.chat;

import java.io.Serializable;

/** A card (travel note, trip, ...) forwarded into a chat. */
public class CardExt implements Serializable {
    private int type;
    private String categary_cn;
    private int categary;
    private String objId;
    private String status;
    private String fromWkid;
    private String name;
    private String pic;

    public CardExt() {
    }

    /**
     * Overload for category cards: a number as the third argument picks this one, while a string
     * there picks the status form below.
     */
    public CardExt(int type, String categary_cn, int categary, String objId, String name, String pic) {
        this.type = type;
        this.categary_cn = categary_cn;
        this.categary = categary;
        this.objId = objId;
        this.name = name;
        this.pic = pic;
    }

    /**
     * Minimal form: categary stays 0 and categary_cn, status and fromWkid stay null, so readers
     * must allow for them being unset.
     */
    public CardExt(int type, String objId, String name, String pic) {
        this.type = type;
        this.objId = objId;
        this.name = name;
        this.pic = pic;
    }

    /**
     * Sets status and fromWkid instead of the category pair; categary stays 0 and categary_cn
     * null.
     */
    public CardExt(int type, String objId, String status, String fromWkid, String name, String pic) {
        this.type = type;
        this.objId = objId;
        this.status = status;
        this.fromWkid = fromWkid;
        this.name = name;
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategary_cn() {
        return categary_cn;
    }

    public void setCategary_cn(String categary_cn) {
        this.categary_cn = categary_cn;
    }

    public int getCategary() {
        return categary;
    }

    public void setCategary(int categary) {
        this.categary = categary;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFromWkid() {
        return fromWkid;
    }

    public void setFromWkid(String fromWkid) {
        this.fromWkid = fromWkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
