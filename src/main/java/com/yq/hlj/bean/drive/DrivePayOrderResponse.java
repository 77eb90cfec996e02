/*
 * Extends ResponseBean with a nested Payment holding six payment parameters: appid, partnerid,
 * prepay_id, noncestr, timestamp and sign.
 */
package com.yq.hlj.bean.drive;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;

public class DrivePayOrderResponse extends ResponseBean {
    private Payment payment;

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /**
     * All six values are strings kept exactly as set, timestamp included, so they can be handed on
     * without number conversion or formatting changes.
     */
    public static class Payment implements Serializable {
        private String appid;
        private String partnerid;
        private String prepay_id;
        private String noncestr;
        private String timestamp;
        /**
         * sign is stored alongside the other values and is not computed or checked here.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        /**
         * The underscore in prepay_id carries into getPrepay_id and setPrepay_id, so bean-based
         * tools see a property named prepay_id, matching the field.
         */
        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
