/*
 * Serializable holder for a list of EditDetailBean entries.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;
import java.util.List;

public class InforDetailsBean implements Serializable {

    /**
     * The field name starts with a capital letter, so the setter assigns it without this., because
     * the parameter name differs only in case.
     */
    private List<EditDetailBean> InforDetails;

    public List<EditDetailBean> getInforDetails() {
        return InforDetails;
    }

    public void setInforDetails(List<EditDetailBean> inforDetails) {
        InforDetails = inforDetails;
    }
}
