package com.fenvovan.hlj.bean.base;

import java.io.Serializable;

/**
 * Envelope of every server answer: errorcode "00" is success, msg the server's message.
 */
public class ResponseBean implements Serializable {
    private String errorcode;
    private String msg;

    public boolean isSuccess() {
        return "00".equals(errorcode);
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
