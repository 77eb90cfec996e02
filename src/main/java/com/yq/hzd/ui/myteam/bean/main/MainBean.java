/*
 * Reply of a request that returns MainItemBean entries: ResponseBean's shared fields plus a nested
 * Response holding a count and the item list.
 */
package com.yq.hzd.ui.myteam.bean.main;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class MainBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Stored apart from item and never checked against its size, so the two can differ.
         */
        private int count;
        private List<MainItemBean> item;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MainItemBean> getItem() {
            return item;
        }

        public void setItem(List<MainItemBean> item) {
            this.item = item;
        }
    }
}
