/*
 * Extends the shared ResponseBean with a payload that pairs the overall points total, kept as
 * text, with the list of IntegralListBean entries.
 */
package com.yq.hzd.ui.integral.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class IntegralListResponseBean extends ResponseBean {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Response is a non-static inner class, so each instance belongs to an enclosing
     * IntegralListResponseBean.
     */
    public class Response {

        private String pointsAll;
        private List<IntegralListBean> integral;

        public List<IntegralListBean> getIntegral() {
            return integral;
        }

        public void setIntegral(List<IntegralListBean> integral) {
            this.integral = integral;
        }

        public String getPointsAll() {
            return pointsAll;
        }

        public void setPointsAll(String pointsAll) {
            this.pointsAll = pointsAll;
        }
    }
}
