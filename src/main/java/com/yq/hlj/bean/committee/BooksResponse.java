/*
 * Wraps a BooksResponseBean as the response payload of a ResponseBean subclass, with a plain
 * getter and setter for it.
 */
package com.yq.hlj.bean.committee;

import com.fenvovan.hlj.bean.base.ResponseBean;

public class BooksResponse extends ResponseBean {
    private BooksResponseBean response;

    public BooksResponseBean getResponse() {
        return response;
    }

    public void setResponse(BooksResponseBean response) {
        this.response = response;
    }
}
