/*
 * Wraps a car-model lookup reply: the ResponseBean base plus a nested Response whose item list
 * carries AxCarTypeBean results.
 */
package com.yq.hzd.ui.home.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class AxCarTypeResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Null until set, so check it before iterating.
         */
        private List<AxCarTypeBean> item;

        public List<AxCarTypeBean> getItem() {
            return item;
        }

        public void setItem(List<AxCarTypeBean> item) {
            this.item = item;
        }
    }
}
