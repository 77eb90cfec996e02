/*
 * Wraps a configuration reply: ResponseBean plus a nested Response whose item list holds
 * InsureAllConfigListBean entries.
 */
package com.yq.hzd.ui.home.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class InsureAllConfigResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Null until set; readers must treat a missing list and an empty one as separate cases.
         */
        private List<InsureAllConfigListBean> item;

        public List<InsureAllConfigListBean> getItem() {
            return item;
        }

        public void setItem(List<InsureAllConfigListBean> item) {
            this.item = item;
        }
    }
}
