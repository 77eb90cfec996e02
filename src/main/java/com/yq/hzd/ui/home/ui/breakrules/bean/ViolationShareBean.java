/*
 * Wraps a share-content reply: the base response type plus a nested object holding a title, memo,
 * picture URL and link.
 */
package com.yq.hzd.ui.home.ui.breakrules.bean;

import java.io.Serializable;

/**
 * The superclass is written fully qualified because the nested class is also named ResponseBean.
 * Inside this file that nested name would shadow an imported one.
 */
public class ViolationShareBean extends com.fenvovan.hlj.bean.base.ResponseBean {
    /**
     * This field's type is the nested ResponseBean declared below, not the base class.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean implements Serializable {
        private String title;
        private String memo;
        private String pic_url;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
