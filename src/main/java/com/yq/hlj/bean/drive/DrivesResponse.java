/*
 * Carries a DrivesResponseBean, and through it a list of DriveBean items, as the response payload
 * of a ResponseBean subclass.
 */
package com.yq.hlj.bean.drive;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class DrivesResponse extends ResponseBean {

    private DrivesResponseBean response;

    public DrivesResponseBean getResponse() {
        return response;
    }

    public void setResponse(DrivesResponseBean response) {
        this.response = response;
    }


}
