/*
 * Wraps a poster reply as a ResponseBean subclass whose nested Response holds a list of
 * PosterItemBean entries. Readers call getResponse and then getItem, and either result may be
 * null.
 */
package com.yq.hlj.bean.poster;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class PosterBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<PosterItemBean> item;

        public List<PosterItemBean> getItem() {
            return item;
        }

        public void setItem(List<PosterItemBean> item) {
            this.item = item;
        }
    }
}
