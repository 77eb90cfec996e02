/*
 * Response envelope for a list of exchange limits: the common ResponseBean fields plus a nested
 * Response whose item list holds ExchangeLimitBean entries.
 */
package com.yq.hlj.bean.wallet;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class ExchangeLimitResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Null until setItem is called, so readers must check before iterating.
         */
        private List<ExchangeLimitBean> item;

        public List<ExchangeLimitBean> getItem() {
            return item;
        }

        public void setItem(List<ExchangeLimitBean> item) {
            this.item = item;
        }
    }
}
