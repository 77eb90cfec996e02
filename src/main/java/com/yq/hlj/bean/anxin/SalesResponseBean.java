/*
 * Extends ResponseBean with a response object whose item list holds SalesListBean entries.
 */
package com.yq.hlj.bean.anxin;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class SalesResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Serializable nested holder for the list; the list is stored by reference, so changes made
     * through getItem show in this object.
     */
    public static class Response implements Serializable {
        private List<SalesListBean> item;

        public List<SalesListBean> getItem() {
            return item;
        }

        public void setItem(List<SalesListBean> item) {
            this.item = item;
        }
    }
}
