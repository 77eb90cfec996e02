/*
 * Holds one link string; it is null until set.
 */
package com.yq.hlj.bean.Share;

import java.io.Serializable;

public class Share implements Serializable {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
