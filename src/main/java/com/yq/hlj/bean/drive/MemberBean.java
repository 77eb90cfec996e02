/*
 * Carries a member's wkId, name and picture URL as three Strings, each null until set. The class
 * can be written with Java object serialization.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;

public class MemberBean implements Serializable {
    private String wkId;
    private String name;
    private String picUrl;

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
}
