/*
 * Reply of the rank detail request: ResponseBean's shared fields plus a nested Response whose item
 * list holds RankDetailItemBean, the type RankDetailAdapter renders.
 */
package com.yq.hzd.ui.myteam.bean.rank;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class RankDetailBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Serializable, so it can go through Java serialization, for example an Intent extra, as far
     * as its list and items allow.
     */
    public static class Response implements Serializable {
        private List<RankDetailItemBean> item;

        public List<RankDetailItemBean> getItem() {
            return item;
        }

        public void setItem(List<RankDetailItemBean> item) {
            this.item = item;
        }
    }
}
