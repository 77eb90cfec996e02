/*
 * Holds only a list of RankItemBean, with no count or other field.
 */
package com.yq.hzd.ui.myteam.bean.rank;

import java.util.List;

public class MemberBean {
    private List<RankItemBean> item;

    public List<RankItemBean> getItem() {
        return item;
    }

    public void setItem(List<RankItemBean> item) {
        this.item = item;
    }
}
