/*
 * Three picture strings, pic, thumbnail and picUrl, with plain getters and setters and no checks.
 */
package com.yq.hlj.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
    private String pic;
    private String thumbnail;
    private String picUrl;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
