/*
 * Wraps one page of the client list as a count and a list of Item entries. Nothing ties count to
 * the list's size, so the two can differ.
 */
package com.yq.hlj.bean.myclient.list;

import java.util.List;

public class ClientListResponseBean {
    private int count;
    private List<Item> item;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
