/*
 * Holds one picture URL; being Serializable lets NeighborCircleBean store its list of these in one
 * serialized column.
 */
package com.yq.hlj.bean.circle.bean;

import java.io.Serializable;

public class NeighborCircleContent implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
