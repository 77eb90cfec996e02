/*
 * Reply of the policy list request: ResponseBean's shared fields plus a nested Response with a
 * count and a list of PolicyListBean, a type in this package.
 */
package com.yq.hzd.ui.policy.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class PolicyListResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Stored apart from item and never checked against its size, so it can report a number
         * other than the entries item holds.
         */
        private int count;
        private List<PolicyListBean> item;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PolicyListBean> getItem() {
            return item;
        }

        public void setItem(List<PolicyListBean> item) {
            this.item = item;
        }
    }
}
