/*
 * Serializable holder for a list of BooksBean entries in the item field, which is always set and
 * read as a whole list.
 */
package com.yq.hlj.bean.committee;

import java.io.Serializable;
import java.util.List;

public class BooksResponseBean implements Serializable {

    private List<BooksBean> item;
    public List<BooksBean> getItem() {
        return item;
    }
    public void setItem(List<BooksBean> item) {
        this.item = item;
    }

}
