/*
 * Wraps a list of Item, each carrying one value string, under response. Reaching the values takes
 * getResponse().getItem(), then getValue() on each entry; either step may be null if it was never
 * set.
 */
package com.yq.hlj.bean.anxin;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class AppTipValueResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }
    }

    public static class Item implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
