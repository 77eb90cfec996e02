/*
 * Groups the three parts of an order message as separate beans: the applicant, the insured person
 * and the delivery details. It does not implement Serializable.
 */
package com.yq.hlj.bean.anxin;

import com.yq.hzd.ui.home.bean.InsApplicationBean;
import com.yq.hzd.ui.home.bean.InsDeliveryBean;
import com.yq.hzd.ui.home.bean.InsInsuredBean;

public class OrderMessageBean {
    private InsApplicationBean insApplication;//投保申请人信息
    private InsInsuredBean insInsured;//被保险人信息
    /**
     * The field and both of its accessors are spelled insDevlivery, so any lookup by name must use
     * that exact spelling.
     */
    private InsDeliveryBean insDevlivery;//邮寄信息

    public InsApplicationBean getInsApplication() {
        return insApplication;
    }

    public void setInsApplication(InsApplicationBean insApplication) {
        this.insApplication = insApplication;
    }

    public InsDeliveryBean getInsDevlivery() {
        return insDevlivery;
    }

    public void setInsDevlivery(InsDeliveryBean insDevlivery) {
        this.insDevlivery = insDevlivery;
    }

    public InsInsuredBean getInsInsured() {
        return insInsured;
    }

    public void setInsInsured(InsInsuredBean insInsured) {
        this.insInsured = insInsured;
    }
}
