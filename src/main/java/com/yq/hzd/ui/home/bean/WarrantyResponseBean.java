/*
 * Holds the policy list that WarrantyAdapter renders, together with a count field. Nothing here
 * ties count to the item list's size.
 */
package com.yq.hzd.ui.home.bean;

import java.util.List;

public class WarrantyResponseBean {
    private int count;
    private List<WarrantyItemBean> item;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WarrantyItemBean> getItem() {
        return item;
    }

    public void setItem(List<WarrantyItemBean> item) {
        this.item = item;
    }
}
