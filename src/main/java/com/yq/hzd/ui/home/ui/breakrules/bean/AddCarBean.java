/*
 * Wraps the reply to adding a car: ResponseBean plus a nested Response carrying the returned id.
 */
package com.yq.hzd.ui.home.ui.breakrules.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;

public class AddCarBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        /**
         * Kept as a string and null until set.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
