/*
 * Wraps a violation-overview reply: ResponseBean plus a nested Response whose item list holds the
 * BreakRulesItemBean rows that BreakRulesAdapter shows.
 */
package com.yq.hzd.ui.home.ui.breakrules.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class BreakRulesBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Null until set. Check it before handing it to the adapter, because the adapter's
         * getCount calls size() on it.
         */
        private List<BreakRulesItemBean> item;

        public List<BreakRulesItemBean> getItem() {
            return item;
        }

        public void setItem(List<BreakRulesItemBean> item) {
            this.item = item;
        }
    }
}
