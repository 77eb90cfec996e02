/*
 * Reply of the area request: ResponseBean's shared fields plus a nested Response whose item list
 * holds the top-level AreaParentBean entries, each carrying its own children.
 */
package com.yq.hzd.ui.policy.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class AreaResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<AreaParentBean> item;

        public List<AreaParentBean> getItem() {
            return item;
        }

        public void setItem(List<AreaParentBean> item) {
            this.item = item;
        }
    }
}
