/*
 * Wraps a detail reply: ResponseBean plus a nested Response whose item list holds
 * IntegralDetailBean entries.
 */
package com.yq.hzd.ui.integral.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class IntegralDetailResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Null until set, so readers should guard it before iterating.
         */
        private List<IntegralDetailBean> item;

        public List<IntegralDetailBean> getItem() {
            return item;
        }

        public void setItem(List<IntegralDetailBean> item) {
            this.item = item;
        }
    }
}
