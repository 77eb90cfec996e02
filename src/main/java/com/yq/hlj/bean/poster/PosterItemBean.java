/*
 * Holds one poster image URL in the url2x field, which is null until set.
 */
package com.yq.hlj.bean.poster;

public class PosterItemBean {
    private String url2x;

    public String getUrl2x() {
        return url2x;
    }

    public void setUrl2x(String url2x) {
        this.url2x = url2x;
    }
}
