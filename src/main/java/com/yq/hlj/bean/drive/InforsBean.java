/*
 * Holds one typed content entry as an int type and a String content; neither setter checks its
 * value.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;

public class InforsBean implements Serializable {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
