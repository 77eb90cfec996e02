/*
 * Holds only a list of ResponseItemBean, a type in this same package.
 */
package com.yq.hzd.ui.myteam.bean.rank;

import java.util.List;

public class RankRpBean {
    private List<ResponseItemBean> item;

    public List<ResponseItemBean> getItem() {
        return item;
    }

    public void setItem(List<ResponseItemBean> item) {
        this.item = item;
    }
}
