/*
 * Extends ResponseBean with a nested Response whose item list holds MyClientItemBean entries.
 * Callers reach the entries through getResponse().getItem(), and either step returns null until it
 * has been set.
 */
package com.yq.hlj.ui.me.myclient.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class MyClientBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<MyClientItemBean> item;

        public List<MyClientItemBean> getItem() {
            return item;
        }

        public void setItem(List<MyClientItemBean> item) {
            this.item = item;
        }
    }
}
