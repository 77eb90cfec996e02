/*
 * A Serializable value holder for one contact message: its action, the sender and receiver wkIds,
 * a name, a picture URL, the text and a long time. It has no logic; unset strings stay null and an
 * unset time stays 0. The unit of time is not fixed by this class.
 */
package com.yq.hlj.bean.Msg;

import java.io.Serializable;

/** A message between users about contacts (e.g. a friend request with its note text) from the user fromWkId. */
public class ContactMsgBean implements Serializable {
    /**
     * Stored as a free string; this class neither checks it nor limits it to any set of values.
     */
    private String action;
    private String fromWkId;
    private String toWkId;
    private String name;
    private String picUrl;
    private String text;
    private long time;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFromWkId() {
        return fromWkId;
    }

    public void setFromWkId(String fromWkId) {
        this.fromWkId = fromWkId;
    }

    public String getToWkId() {
        return toWkId;
    }

    public void setToWkId(String toWkId) {
        this.toWkId = toWkId;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
