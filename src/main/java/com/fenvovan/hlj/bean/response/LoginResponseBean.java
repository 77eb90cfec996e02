package com.fenvovan.hlj.bean.response;

import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.base.ResponseBean;

public class LoginResponseBean extends ResponseBean {
    private Auser response;

    public Auser getResponse() {
        return response;
    }

    public void setResponse(Auser response) {
        this.response = response;
    }
}
