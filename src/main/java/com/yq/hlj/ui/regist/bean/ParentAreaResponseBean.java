/*
 * Extends ResponseBean with a response holder whose item list carries ParentAreaBean entries, each
 * of which can carry its own child areas.
 */
package com.yq.hlj.ui.regist.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class ParentAreaResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * item is null until setItem runs; the list passed in is stored as is, not copied.
     */
    public static class Response implements Serializable {
        private List<ParentAreaBean> item;

        public List<ParentAreaBean> getItem() {
            return item;
        }

        public void setItem(List<ParentAreaBean> item) {
            this.item = item;
        }
    }
}
