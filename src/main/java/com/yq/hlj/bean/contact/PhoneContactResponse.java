/*
 * Extends ResponseBean with a response object whose item list holds PhoneContact entries.
 */
package com.yq.hlj.bean.contact;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class PhoneContactResponse extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Serializable nested holder; the list is stored and returned by reference, so edits through
     * getItem change this object.
     */
    public static class Response implements Serializable {
        private List<PhoneContact> item;

        public List<PhoneContact> getItem() {
            return item;
        }

        public void setItem(List<PhoneContact> item) {
            this.item = item;
        }
    }
}
