/*
 * Holds one car picture to submit: an int type, a URL and a separate imageContent string. The
 * two-argument constructor sets only type and url, leaving imageContent null until its setter
 * runs. The no-argument form leaves type at 0.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class CommitCarPicBean implements Serializable {
    private int type;
    private String url;
    private String imageContent;

    public CommitCarPicBean() {
    }

    public CommitCarPicBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }
}
