/*
 * Wraps the list of ContactMsgBean in a nested Items object under the response field of the base
 * ResponseBean. Reaching the list takes getResponse().getItem(), and either step is null if it was
 * never set.
 */
package com.yq.hlj.bean.Msg;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

/** The friend requests received (response.item). */
public class ContactMsgResponse extends ResponseBean {
    private Items response;

    public Items getResponse() {
        return response;
    }

    public void setResponse(Items response) {
        this.response = response;
    }

    public static class Items implements Serializable {
        private List<ContactMsgBean> item;

        public List<ContactMsgBean> getItem() {
            return item;
        }

        public void setItem(List<ContactMsgBean> item) {
            this.item = item;
        }
    }
}
