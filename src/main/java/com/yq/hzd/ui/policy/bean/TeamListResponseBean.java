/*
 * Reply of the team list request: ResponseBean's shared fields plus a nested Response whose
 * TeamListBean list is what MyTeamAdapter displays.
 */
package com.yq.hzd.ui.policy.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class TeamListResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<TeamListBean> item;

        public List<TeamListBean> getItem() {
            return item;
        }

        public void setItem(List<TeamListBean> item) {
            this.item = item;
        }
    }
}
