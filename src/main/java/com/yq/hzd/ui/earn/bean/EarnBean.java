package com.yq.hzd.ui.earn.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope for an earnings list. It holds the inherited ResponseBean fields plus a nested
 * response object whose item list has one EarnItemBean per entry.
 */
public class EarnBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<EarnItemBean> item;

        public List<EarnItemBean> getItem() {
            return item;
        }

        public void setItem(List<EarnItemBean> item) {
            this.item = item;
        }
    }
}
