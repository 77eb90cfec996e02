/*
 * Extends the shared ResponseBean with a response payload that carries the violation query's
 * totals (point deduction, fine count and fine amount, all Strings) and illegalList, the list of
 * ViolationItemBean results.
 */
package com.yq.hzd.ui.home.ui.breakrules.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * 描述：违章查询的响应数据bean
 */

public class ViolationResponseBean  extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * ViolationResponseBean instance; its fields are public and also reachable through the getters
     * and setters.
     */
    public class Response{
        public String deductPoints;//扣分
        public String orderCount;//罚款次数
        public String penalAmount;//罚款金额
        public List<ViolationItemBean> illegalList;//查询结果--list

        public String getDeductPoints() {
            return deductPoints;
        }

        public void setDeductPoints(String deductPoints) {
            this.deductPoints = deductPoints;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getPenalAmount() {
            return penalAmount;
        }

        public void setPenalAmount(String penalAmount) {
            this.penalAmount = penalAmount;
        }

        public List<ViolationItemBean> getIllegalList() {
            return illegalList;
        }

        public void setIllegalList(List<ViolationItemBean> illegalList) {
            this.illegalList = illegalList;
        }
    }
}
