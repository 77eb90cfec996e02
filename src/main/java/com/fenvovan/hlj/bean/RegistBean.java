package com.fenvovan.hlj.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class RegistBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Response implements Serializable {
        private int count;
        private List<Auser> item;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Auser> getItem() {
            return item;
        }

        public void setItem(List<Auser> item) {
            this.item = item;
        }
    }
}
