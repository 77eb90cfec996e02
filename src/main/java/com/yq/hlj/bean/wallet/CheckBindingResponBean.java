/*
 * Adds two int binding flags and a nested Response to a ResponseBean; the Response holds a list of
 * BindingMessage entries. The flags sit on the outer object, while the mobiles sit two levels down
 * under getResponse and then getItem. Either of those steps may return null.
 */
package com.yq.hlj.bean.wallet;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class CheckBindingResponBean extends ResponseBean {
    /**
     * These are int flags, not booleans, and both start at 0 in a new object.
     */
    private int is_mobile_binding;
    private int is_password_binding;
    private Response response;

    public int getIs_mobile_binding() {
        return is_mobile_binding;
    }

    public void setIs_mobile_binding(int is_mobile_binding) {
        this.is_mobile_binding = is_mobile_binding;
    }

    public int getIs_password_binding() {
        return is_password_binding;
    }

    public void setIs_password_binding(int is_password_binding) {
        this.is_password_binding = is_password_binding;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private List<BindingMessage> item;

        public List<BindingMessage> getItem() {
            return item;
        }

        public void setItem(List<BindingMessage> item) {
            this.item = item;
        }
    }
}
