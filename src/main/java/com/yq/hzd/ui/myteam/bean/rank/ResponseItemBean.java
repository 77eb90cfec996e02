/*
 * Holds two independent references, member and self, either of which may be null; no code here
 * links or compares them.
 */
package com.yq.hzd.ui.myteam.bean.rank;

public class ResponseItemBean {

    private MemberBean member;
    private SelfBean self;

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public SelfBean getSelf() {
        return self;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

}
