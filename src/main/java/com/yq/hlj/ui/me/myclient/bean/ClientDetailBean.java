/*
 * Extends ResponseBean with a nested Response whose item list holds ClientDetailItemBean entries.
 * Callers reach the entries through getResponse().getItem(), and either step returns null until it
 * has been set.
 */
package com.yq.hlj.ui.me.myclient.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class ClientDetailBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Response implements Serializable on its own, so a wrapper's payload can be passed around
     * apart from the outer bean.
     */
    public static class Response implements Serializable {
        private List<ClientDetailItemBean> item;

        public List<ClientDetailItemBean> getItem() {
            return item;
        }

        public void setItem(List<ClientDetailItemBean> item) {
            this.item = item;
        }
    }
}
