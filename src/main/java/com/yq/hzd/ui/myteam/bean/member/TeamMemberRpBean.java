/*
 * Team member list payload: a count plus the TeamMemberItemBean entries, with count stored apart
 * from the list and not derived from its size.
 */
package com.yq.hzd.ui.myteam.bean.member;

import java.util.List;

public class TeamMemberRpBean {
    private int count;
    private List<TeamMemberItemBean> item;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TeamMemberItemBean> getItem() {
        return item;
    }

    public void setItem(List<TeamMemberItemBean> item) {
        this.item = item;
    }
}
