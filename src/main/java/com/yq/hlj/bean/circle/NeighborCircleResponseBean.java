/*
 * Extends ResponseBean with a response holding a count and a list of NeighborCircleBean posts.
 */
package com.yq.hlj.bean.circle;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class NeighborCircleResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Serializable nested holder; its list is kept by reference.
     */
    public static class Response implements Serializable {
        /**
         * Set on its own and never computed from item, so it need not equal item.size().
         */
        private int count;
        private List<NeighborCircleBean> item;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<NeighborCircleBean> getItem() {
            return item;
        }

        public void setItem(List<NeighborCircleBean> item) {
            this.item = item;
        }
    }
}
