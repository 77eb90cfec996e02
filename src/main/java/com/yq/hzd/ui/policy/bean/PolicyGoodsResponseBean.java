/*
 * Reply of the policy goods request: ResponseBean's shared fields plus a nested Response listing
 * PolicyGoodsBean entries.
 */
package com.yq.hzd.ui.policy.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class PolicyGoodsResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Has no count, unlike the policy list reply, so the list's own size is the only total a
     * reader has.
     */
    public static class Response implements Serializable {
        private List<PolicyGoodsBean> item;

        public List<PolicyGoodsBean> getItem() {
            return item;
        }

        public void setItem(List<PolicyGoodsBean> item) {
            this.item = item;
        }
    }
}
